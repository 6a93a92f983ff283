package com.taltefen.xuanshitec.jiangxiaodian;

/**
 * Posted by LoginStatusListener after 1500 ms to open the next screen after the splash delay.
 */
final class LoginRetryTask implements Runnable {
  final LoginStatusListener listener;

  LoginRetryTask(LoginStatusListener listener) {
    this.listener = listener;
  }

  public final void run() {
    this.listener.activity.startNextActivityLater();
  }
}
