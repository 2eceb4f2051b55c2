package com.meldefen.idlewasteland;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrapper over the AppsFlyerLib singleton. Numeric arguments arrive as double, so methods
 * convert them where the event expects an int or a boolean.
 */
public class AppsFlyer {

    private static final int EVENT_OTHER_SOCIAL = 70;

    // 앱스플라이 레볼루션에서 획득한 개발자 키 넣기
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";


    final int myPermissions = 9;
    /**
     * This is read once when the object is built, so every event goes to the activity that was
     * current then. A later change to RunnerActivity.CurrentActivity is not picked up.
     */
    Activity myActivity = RunnerActivity.CurrentActivity;

    // 앱스플라이어 시작하기
    public void Init() {
        // Every message uses the tag "yoyo", so filtering logcat on that tag follows the whole SDK
        // lifecycle.
        Log.i("yoyo","AppsFlyer: Call AppsFlyer_Init()");

        // onConversionDataSuccess : 어트리뷰션 데이터 Success
        // onConversionDataFail : 어트리뷰션 데이터 Failed
        // onAppOpenAttribution : Deep Linking 호출 됨

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.i("yoyo", "AppsFlyer: Calling onConversionDataSuccess");

                // The attribution data is only logged; nothing here stores it or acts on it.
                // Values are Objects, so null entries print as "null".
                for (String attrName : conversionData.keySet()) {
                    Log.i("yoyo", "AppsFlyer::: attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.i("yoyo", "AppsFlyer: Calling onConversionDataFail");

                Log.i("yoyo", "AppsFlyer::: error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.i("yoyo", "AppsFlyer: Calling onAppOpenAttribution");

                for (String attrName : attributionData.keySet()) {
                    Log.i("yoyo", "AppsFlyer::: attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.i("yoyo", "AppsFlyer: Calling onAttributionFailure");

                Log.i("yoyo", "AppsFlyer::: error onAttributionFailure : " + errorMessage);
            }
        };

        // Keep init ahead of start, because start relies on the dev key and conversion listener
        // registered here.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, myActivity);
        AppsFlyerLib.getInstance().start(myActivity);

        Log.i("yoyo","AppsFlyer: finish AppsFlyer_Init()");
    }

    // 구매 로그
    public void AppsFlyer_logEvent_PURCHASE(double af_revenue, String af_content_type, String af_content_id, String af_currency) {
        // 파라미터는 애에프 리보루션에서 미리 정해진 값만 넣는다.
        // SDK를 내장한 개발자가 보고자하는 형식값과 이벤트 이름은 (Event Name)은 애에프 리보루션에서 설정해야한다.
        Map<String, Object> eventValue = new HashMap<>();
        // Revenue goes in as a boxed Double exactly as passed. No rounding or currency conversion
        // happens here.
        eventValue.put("af_revenue", af_revenue);
        eventValue.put("af_content_type", af_content_type);
        eventValue.put("af_content_id", af_content_id);
        eventValue.put("af_currency", af_currency);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_purchase", eventValue);
    }

    // 구매 취소 로그
    public void AppsFlyer_logEvent_CANCEL_PURCHASE(double af_revenue, String af_content_type, String af_content_id, String af_currency) {
        // af_revenue, af_content_type, af_content_id, af_currency : 보고자하는 값
        // cancel_purchase 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은
        /**
         * af_revenue                                       매출 구매한 아이템 별 가격
         * af_content_type(ref : af_purchase구매아이템 별)  매출  구매한 레이블
         * af_content_id                                    매출 구매한 아이템 별 인덱스
         * af_currency                                      매출 구매한 아이템 별 화폐단위 (e.g "KRW", "USD")
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", af_revenue);
        eventValue.put("af_content_type", af_content_type);
        eventValue.put("af_content_id", af_content_id);
        eventValue.put("af_currency", af_currency);

        AppsFlyerLib.getInstance().logEvent(myActivity, "cancel_purchase", eventValue);
    }

    // 스테이지 도달당 로그
    public void AppsFlyer_logEvent_LEVEL_ACHIEVED(double Level, double Score) {
        // af_level, af_score : 보고자 하는 값
        // LEVEL_ACHIEVED 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은 아래와 같다.
        /**
         * af_level                         개별레벨도달 (int)
         * af_score                         점수
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        // The cast truncates toward zero, so 3.9 becomes 3 and -2.7 becomes -2. The score is sent
        // unchanged as a double.
        eventValue.put("af_level", (int)Level);
        eventValue.put("af_score", Score);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_level_achieved", eventValue);
    }

    // 로그인 로그
    public void AppsFlyer_logEvent_LOGIN() {
        // A null map sends the login event with no parameters.
        AppsFlyerLib.getInstance().logEvent(myActivity, "af_login", null);
    }

    // 회원가입 시 로그
    public void AppsFlyer_logEvent_COMPLETE_REGISTRATION(String registration_method) {
        // af_registration_method : 보고자 하는 값
        // COMPLETE_REGISTRATION 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은 아래와 같다.
        /**
         * af_registration_method           등록방법 (e.g "Facebook", "Email", "iOS backend", "Web Backend", "Unity")
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_registration_method", registration_method);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_complete_registration", eventValue);
    }

    // 튜토리얼 완료 로그
    public void AppsFlyer_logEvent_TUTORIAL_COMPLETION(double af_success, String af_tutorial_id, String af_content) {
        // af_success, af_tutorial_id, af_content : 보고자 하는 값
        // TUTORIAL_COMPLETION 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은 아래와 같다.
        /**
         * af_success                           관측성공여부 (bool)
         * af_tutorial_id                       개별 튜토리얼마다 부여되는 id값
         * af_content                           콘텐츠
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        // Any nonzero value counts as success. 1.0 and -1.0 give true, 0.0 and -0.0 give false,
        // and NaN also gives true because NaN != 0.
        eventValue.put("af_success", af_success != 0);
        eventValue.put("af_tutorial_id", af_tutorial_id);
        eventValue.put("af_content", af_content);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_tutorial_completion", eventValue);
    }

    // 공유 로그
    public void AppsFlyer_logEvent_SHARE(String af_description, String platform) {
        // af_description : 보고자 하는 값
        // SHARE 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은 아래와 같다.
        /**
         * af_description   카카오링크 등의 공유하기 시 메시지 값
         * platform         공유하기 플랫폼
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_description", af_description);
        eventValue.put("platform", platform);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_share", eventValue);
    }

    // 초대 로그
    public void AppsFlyer_logEvent_INVITE(String af_description) {
        // af_description : 보고자 하는 값
        // INVITE 위에 보고자하는 값을 표현하기위한 이름
        // 애에프 리보루션에서 위에서 사용자가 넣을수있는 값은 아래와 같다.
        /**
         * af_description   카카오링크 등의 초대하기 시 메시지 값
         * */
        // 등이 있다.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_description", af_description);

        AppsFlyerLib.getInstance().logEvent(myActivity, "af_invite", eventValue);
    }

    // 이벤트 이름만 넣어서 딱 이벤트 전송
    public void AppsFlyer_logEvent(String eventName) {
        // Only the given name is sent, with no parameters attached, so it must match an event
        // configured in the dashboard.
        AppsFlyerLib.getInstance().logEvent(myActivity, eventName, null);
    }

}
