/*
 * Builds one LBMaxUtils when the activity is created, starts it with this activity and then
 * registers in-app purchases. Every activity result is passed on to it afterwards, and purchases
 * are unregistered before the activity is torn down.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import wj.utils.WJUtilsInterface;

/** The start: the game's activity. */
public class AppActivity extends Activity implements WJUtilsInterface {

	/**
	 * Null until onCreate runs, and onActivityResult and onDestroy both rely on it being set.
	 */
	LBMaxUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		utils = new LBMaxUtils();
		utils.start(this);
		utils.registerIap();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		utils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		utils.unRegisterIap();
		super.onDestroy();
	}
}
