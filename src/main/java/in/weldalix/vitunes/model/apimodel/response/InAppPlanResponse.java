package in.weldalix.vitunes.model.apimodel.response;

import java.io.Serializable;

/**
 * In-app plan reply, passed to WebViewActivity as the "inAppPlan" extra (a plan as "PlanDetail");
 * nothing reads its contents yet, so it declares no fields.
 */
public class InAppPlanResponse implements Serializable {

    public static class DataBean implements Serializable {

        public static class PlanDetailsBean implements Serializable {
        }
    }
}
