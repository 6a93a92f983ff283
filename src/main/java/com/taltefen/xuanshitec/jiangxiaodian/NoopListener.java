/*
 * Ignores every response. The q overload only forwards to the superclass, so MainActivity is never
 * touched.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

final class NoopListener extends p {
    final MainActivity activity;

    NoopListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void a(q error) {
        super.a(error);
    }

    public final void a(Object response) {
    }
}
