/*
 * Tests the AppsFlyer wrapper against a Mockito mock of AppsFlyerLib. setUp makes the static
 * getInstance return that mock, starts a RunnerActivity so it becomes current, and then builds the
 * wrapper. Each test calls one wrapper method and verifies the exact init, start or logEvent call
 * that reached the mock, using the activity from setUp, an event name and a value map built by
 * values. Log lines under the "yoyo" tag are read back through ShadowLog.
 */
package com.meldefen.idlewasteland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import android.app.Activity;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh mock and
     * verify never counts another test's calls.
     */
    private final AppsFlyerLib lib = mock(AppsFlyerLib.class);
    private MockedStatic<AppsFlyerLib> sdk;
    private Activity activity;
    private AppsFlyer appsFlyer;

    @Before
    public void setUp() {
        // Static mocking stays active on this thread until close, so tearDown must close it or the
        // next test's mockStatic on the same class fails.
        sdk = mockStatic(AppsFlyerLib.class);
        sdk.when(AppsFlyerLib::getInstance).thenReturn(lib);
        // setup runs onCreate, which sets RunnerActivity.CurrentActivity to this activity before
        // the wrapper below is built.
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        appsFlyer = new AppsFlyer();
    }

    @After
    public void tearDown() {
        sdk.close();
    }

    /**
     * Returns the messages logged under the "yoyo" tag, in the order ShadowLog recorded them.
     */
    private static List<String> yoyo() {
        return ShadowLog.getLogsForTag("yoyo").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Builds a HashMap from alternating keys and values, so values("a", 1, "b", null) gives {a=1,
     * b=null}; unlike Map.of, it accepts null values. An odd argument count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> values(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void verifyEvent(String name, Map<String, Object> values) {
        verify(lib).logEvent(activity, name, values);
    }

    @Test
    public void initRegistersTheDevKeyAndListenerBeforeStarting() {
        appsFlyer.Init();

        InOrder order = inOrder(lib);
        // The listener is created inside the wrapper, so any matches it; InOrder requires init to
        // come before start.
        order.verify(lib).init(eq("YOUR_APPSFLYER_DEV_KEY"), any(AppsFlyerConversionListener.class), eq(activity));
        order.verify(lib).start(activity);
        assertEquals(List.of("AppsFlyer: Call AppsFlyer_Init()", "AppsFlyer: finish AppsFlyer_Init()"), yoyo());
    }

    @Test
    public void listenerLogsEachAttributionCallback() {
        appsFlyer.Init();
        ArgumentCaptor<AppsFlyerConversionListener> captor = ArgumentCaptor.forClass(AppsFlyerConversionListener.class);
        verify(lib).init(any(), captor.capture(), any());
        AppsFlyerConversionListener listener = captor.getValue();
        // Drops Init's two log lines so that the indices below count only the callbacks' output.
        ShadowLog.clear();

        listener.onConversionDataSuccess(values("media_source", "organic", "campaign", null));
        listener.onConversionDataFail("timeout");
        listener.onAppOpenAttribution(Map.of("link", "game://open"));
        listener.onAttributionFailure("bad link");

        List<String> logs = yoyo();
        assertEquals("AppsFlyer: Calling onConversionDataSuccess", logs.get(0));
        // HashMap iteration order is not fixed, so the two attribute lines may appear in either
        // order at positions 1 and 2.
        assertTrue(logs.subList(1, 3).containsAll(List.of(
                "AppsFlyer::: attribute: media_source = organic", "AppsFlyer::: attribute: campaign = null")));
        // Each later callback logs a header line and then one detail line, in the order the
        // callbacks were called.
        assertEquals(List.of(
                "AppsFlyer: Calling onConversionDataFail",
                "AppsFlyer::: error getting conversion data: timeout",
                "AppsFlyer: Calling onAppOpenAttribution",
                "AppsFlyer::: attribute: link = game://open",
                "AppsFlyer: Calling onAttributionFailure",
                "AppsFlyer::: error onAttributionFailure : bad link"), logs.subList(3, logs.size()));
    }

    @Test
    public void purchaseSendsItsFourValues() {
        appsFlyer.AppsFlyer_logEvent_PURCHASE(1.99, "gems", "pack_1", "USD");
        verifyEvent("af_purchase", values("af_revenue", 1.99, "af_content_type", "gems", "af_content_id", "pack_1", "af_currency", "USD"));
    }

    @Test
    public void cancelPurchaseSendsItsFourValues() {
        appsFlyer.AppsFlyer_logEvent_CANCEL_PURCHASE(4.5, "coins", "pack_2", "KRW");
        verifyEvent("cancel_purchase", values("af_revenue", 4.5, "af_content_type", "coins", "af_content_id", "pack_2", "af_currency", "KRW"));
    }

    @Test
    public void levelIsTruncatedTowardZeroAndScoreKept() {
        appsFlyer.AppsFlyer_logEvent_LEVEL_ACHIEVED(3.9, 120.5);
        appsFlyer.AppsFlyer_logEvent_LEVEL_ACHIEVED(-2.7, 0.0);
        // 3.9 gives 3 and -2.7 gives -2. The map comparison also needs the level to be an Integer,
        // since Integer 3 does not equal Long 3 or Double 3.0.
        verifyEvent("af_level_achieved", values("af_level", 3, "af_score", 120.5));
        verifyEvent("af_level_achieved", values("af_level", -2, "af_score", 0.0));
    }

    @Test
    public void loginSendsNoValues() {
        appsFlyer.AppsFlyer_logEvent_LOGIN();
        // A null map is expected here, not an empty one.
        verifyEvent("af_login", null);
    }

    @Test
    public void registrationSendsItsMethod() {
        appsFlyer.AppsFlyer_logEvent_COMPLETE_REGISTRATION("Email");
        verifyEvent("af_complete_registration", values("af_registration_method", "Email"));
    }

    @Test
    public void tutorialSuccessIsAnyNonZeroValue() {
        // The flag is value != 0: 0 gives false, and NaN gives true because NaN compares unequal
        // to every value.
        appsFlyer.AppsFlyer_logEvent_TUTORIAL_COMPLETION(0, "intro", "basics");
        appsFlyer.AppsFlyer_logEvent_TUTORIAL_COMPLETION(Double.NaN, "intro", "basics");
        verifyEvent("af_tutorial_completion", values("af_success", false, "af_tutorial_id", "intro", "af_content", "basics"));
        verifyEvent("af_tutorial_completion", values("af_success", true, "af_tutorial_id", "intro", "af_content", "basics"));
    }

    @Test
    public void shareSendsDescriptionAndPlatform() {
        appsFlyer.AppsFlyer_logEvent_SHARE("my base", "kakao");
        verifyEvent("af_share", values("af_description", "my base", "platform", "kakao"));
    }

    @Test
    public void inviteSendsItsDescription() {
        appsFlyer.AppsFlyer_logEvent_INVITE("join me");
        verifyEvent("af_invite", values("af_description", "join me"));
    }

    @Test
    public void namedEventSendsNoValues() {
        appsFlyer.AppsFlyer_logEvent("boss_defeated");
        verifyEvent("boss_defeated", null);
    }

    @Test
    public void eventsGoToTheActivityCurrentWhenBuilt() {
        // A second activity replaces CurrentActivity, yet the event is still expected on the first
        // one, the activity that was current when the wrapper was constructed.
        Robolectric.buildActivity(RunnerActivity.class).setup();
        appsFlyer.AppsFlyer_logEvent_LOGIN();
        verifyEvent("af_login", null);
    }
}
