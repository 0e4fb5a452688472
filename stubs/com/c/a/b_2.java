// Plain stand-in for the outside analytics service's screen hooks: it sends nothing.
package com.c.a;

import android.content.Context;

public class b_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
