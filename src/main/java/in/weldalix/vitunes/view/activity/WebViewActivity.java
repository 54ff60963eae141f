/*
 * Payment screen that, when online, checks whether the purchase is already paid and either closes
 * with RESULT_OK or shows a fallback layout in place of the web view. When offline, it shows the
 * same fallback layout with a toast and makes no payment check.
 */
package in.weldalix.vitunes.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppLogger;

import app.binding.WebFragmentBinding;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.billing.BillingStandIn;
import in.weldalix.vitunes.model.apimodel.response.InAppPlanResponse;
import in.weldalix.vitunes.util.AppUtils;

public class WebViewActivity extends AppCompatActivity {

    private WebFragmentBinding binding;
    private InAppPlanResponse.DataBean.PlanDetailsBean selectedPlan;
    private InAppPlanResponse planResponse;
    private int paymentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            binding.includedHeader.headerTitle.setText("COMPLETE YOUR PAYMENT");
            // The chosen plan, the full plan response and the payment type index (default 0)
            // arrive as serializable and int intent extras.
            selectedPlan =(InAppPlanResponse.DataBean.PlanDetailsBean) getIntent().getSerializableExtra("PlanDetail");
            planResponse =(InAppPlanResponse) getIntent().getSerializableExtra("inAppPlan");
            paymentType = getIntent().getIntExtra("paymentTypePosition",0);
            binding.includedHeader.backButton.setOnClickListener(view -> onCloseClicked(view));
            // The offline branch hides the WebView and progress bar and reveals the fallback
            // layout, the same views initPayment sets for the unpaid case.
            if (!AppUtils.isNetworkConnected(this)) {
                AppUtils.showToast(WebViewActivity.this, getString(R.string.err_msg_something_went_wrong));
                binding.webView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.linearLayout.setVisibility(View.VISIBLE);
            } else {
                initPayment();
            }
        } catch (Exception e) {
            AppLogger.error("WebViewActivity", "onCreate: ", e);
        }
    }

    /**
     * Billing is answered by BillingStandIn: paid closes the page with RESULT_OK, unpaid shows the
     * fallback layout.
     */
    private void initPayment() {
        if (BillingStandIn.isPaid()) {
            setResult(RESULT_OK);
            finish();
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private void onCloseClicked(View view) {
        finish();

    }

}
