/*
 * Dispatches messages by their what code to updates on MainActivity. These cover energy and
 * stomach refresh, resetting the exit flag, the restart dialog, toggling the food panel, the
 * hit-face display, clearing food and sport lists, clearing food animations, and removing accounts
 * of other share platforms. Code 7 and any unlisted code do nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

final class MainActivityHandler extends Handler {
  final MainActivity activity;

  MainActivityHandler(MainActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what) {
    case 3:
      if (!this.activity.isDead) {
        this.activity.updateEnergyByTime();
        // The stomach value is max stomach minus consumed energy plus net energy. For example, max
        // 100, consumed 30 and net 10 gives 80. updateEnergyByTime runs before these fields are
        // read, and nothing happens once isDead is set.
        MainActivity.updateStomachFromEnergy(this.activity, this.activity.getMaxStomach() - this.activity.consumedEnergy + this.activity.netEnergy);
      }
    break;
    case 4:
      this.activity.exitPressedOnce = false;
    break;
    case 5:
      this.activity.showRestartDialog();
    break;
    case 6:
      // The panel is not toggled while a code-5 message is still queued on the activity's handler.
      if (!this.activity.handler.hasMessages(5))
        this.activity.toggleFoodPanel();

      break;
    case 8:
      // Alpha 0 makes the face, handle and foot layouts invisible without removing them from the
      // layout.
      this.activity.hitFaceImage.setImageBitmap(AppUtils.loadBitmap(this.activity, R.drawable.main_hit_face));

      this.activity.faceLayout.setAlpha(0.0F);

      this.activity.handleLayout.setAlpha(0.0F);
      this.activity.footLayout.setAlpha(0.0F);
    break;
    case 9:
      // Each list is cleared only while flyingImage is not VISIBLE, so the lists are left
      // intact while it is shown.
      if ((this.activity.rightFoodsType1 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.rightFoodsType1.clear();
      }
      if ((this.activity.rightFoodsType2 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.rightFoodsType2.clear();
      }
      if ((this.activity.rightFoodsType3 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.rightFoodsType3.clear();
      }
      if ((this.activity.rightFoodsType4 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.rightFoodsType4.clear();
      }
      if ((this.activity.rightFoodsType5 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.rightFoodsType5.clear();
      }
      if ((this.activity.leftSportsType1 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.leftSportsType1.clear();
      }
      if ((this.activity.leftSportsType2 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE))
        this.activity.leftSportsType2.clear();
      if ((this.activity.leftSportsType3 != null) && (this.activity.flyingImage.getVisibility() != View.VISIBLE)) {
        this.activity.leftSportsType3.clear();
      }
    break;
    case 10:
      MainActivity.clearFoodAnimations(this.activity);
    break;
    case 11:
      // message.obj must be a Platform. Each valid platform with a different name has
      // removeAccount called, while the selected platform and invalid ones are left as they are.
      Platform selectedPlatform = (Platform)message.obj;
      Platform[] platforms = ShareSDK.getPlatformList();
     for (int j = 0; j < platforms.length; j++) {
       if (!platforms[j].isValid())
         continue;
       if (!platforms[j].getName().equals(selectedPlatform.getName()))
         platforms[j].removeAccount();
     }
    break;
    case 7:
    }
  }
}
