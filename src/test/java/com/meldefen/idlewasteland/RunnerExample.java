/*
 * Calls every wrapper method once against the real AppsFlyerLib, with no mockStatic, so
 * getInstance returns the SDK itself.
 */
package com.meldefen.idlewasteland;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine runner's part against the real SDK: start it with
 * mvn -q test -Dtest=RunnerExample. It asserts nothing; the "yoyo" lines show on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {

    @Test
    public void run() throws InterruptedException {
        // This is set before any call so that the wrapper's Log output reaches the console as it
        // happens.
        ShadowLog.stream = System.out;
        // The stub's onCreate sets RunnerActivity.CurrentActivity here, so this must run before
        // the wrapper is built.
        Robolectric.buildActivity(RunnerActivity.class).setup();

        AppsFlyer appsFlyer = new AppsFlyer();
        appsFlyer.Init();
        appsFlyer.AppsFlyer_logEvent_PURCHASE(1.99, "gems", "pack_1", "USD");
        appsFlyer.AppsFlyer_logEvent_CANCEL_PURCHASE(1.99, "gems", "pack_1", "USD");
        // The int literals widen to double, so level 12 and score 3400.0 are sent.
        appsFlyer.AppsFlyer_logEvent_LEVEL_ACHIEVED(12, 3400);
        appsFlyer.AppsFlyer_logEvent_LOGIN();
        appsFlyer.AppsFlyer_logEvent_COMPLETE_REGISTRATION("Email");
        appsFlyer.AppsFlyer_logEvent_TUTORIAL_COMPLETION(1, "intro", "basics");
        appsFlyer.AppsFlyer_logEvent_SHARE("my base", "kakao");
        appsFlyer.AppsFlyer_logEvent_INVITE("join me");
        appsFlyer.AppsFlyer_logEvent("boss_defeated");

        // The conversion result arrives on the SDK's own thread.
        Thread.sleep(5000);
    }
}
