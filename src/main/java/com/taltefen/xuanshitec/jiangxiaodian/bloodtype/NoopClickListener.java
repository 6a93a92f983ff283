/*
 * A click listener whose onClick runs no code, so attaching it adds no action on click.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    NoopClickListener(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
