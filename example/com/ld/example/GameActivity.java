/*
 * Shows how a game drives the SDK singleton from one activity. onCreate starts initialisation, and
 * the lifecycle hooks forward resume and pause to the SDK. login, enterGame, pay and exit are
 * meant to run in that order, because enterGame reads the uid that a successful login left behind.
 * Every result comes back through a lambda that only prints it.
 */
package com.ld.example;

import android.app.Activity;
import android.os.Bundle;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;

/**
 * A game's part: init the SDK with its LdInfo, pair onResume/onPause, and call login, enter game,
 * pay and exit. It prints what the SDK reports.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.channel = "2001";
        info.sunChannel = "3001";
        info.appSecret = "demo-secret";
        // Init finishes asynchronously. The lambda prints the code and message when the SDK
        // answers, and the later calls here assume that answer was a success.
        LdSdkManger.getInstance().init(this, info, (code, msg) -> System.out.println("init: " + code + " " + msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with onPause below, both after the super call, so the SDK sees every
        // visible period of the activity.
        LdSdkManger.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LdSdkManger.getInstance().onPause(this);
    }

    public void login() {
        LdSdkManger.getInstance().showLoginView(this, (code, uid, timestamp, sign, msg) ->
                System.out.println("login: " + code + " uid=" + uid + " " + msg));
    }

    public void enterGame() {
        LdGameInfo role = new LdGameInfo();
        // Reads the uid of the user that login() logged in, so this must run only after the login
        // callback has reported success.
        role.uid = LdSdkManger.getInstance().getUserInfo().uid;
        role.roleId = "r1";
        role.roleName = "勇者";
        role.serverId = "s1";
        role.serverName = "一区";
        role.level = "10";
        LdSdkManger.getInstance().enterGame(this, role, (code, msg) -> System.out.println("enterGame: " + code + " " + msg));
    }

    public void pay() {
        LdPayInfo pay = new LdPayInfo();
        // Millisecond time makes the order id unique between payments made in different
        // milliseconds.
        pay.orderId = "order-" + System.currentTimeMillis();
        pay.amount = "6";
        pay.productId = "p6";
        pay.productName = "60钻石";
        pay.productDesc = "60钻石";
        pay.roleId = "r1";
        pay.roleName = "勇者";
        pay.serverId = "s1";
        pay.serverName = "一区";
        LdSdkManger.getInstance().showChargeView(this, pay, (state, cOrderId, orderId, amount, errMsg) ->
                System.out.println("pay: " + state + " order=" + cOrderId + " " + errMsg));
    }

    public void exit() {
        LdSdkManger.getInstance().showExitView(this, (code, msg) -> System.out.println("exit: " + code + " " + msg));
    }
}
