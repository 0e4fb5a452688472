// Stand-in for the outside HTTP library's request error.
package com.a.a;

public class s extends Exception {
    public s(Throwable cause) {
        super(cause);
    }
}
