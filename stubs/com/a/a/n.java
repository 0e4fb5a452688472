// Stand-in for the outside HTTP library's callback types, under the names the app uses.
package com.a.a;

public class n {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(s error);
    }
}
