/*
 * Shows a status message for a demo transaction that was not processed, then returns the user to
 * the screen the receipt flow came from. The continue button and the view model's
 * shouldFinishActivity flag both lead to finishActivity, which reads a source code from the
 * launching intent and picks one of three navigation helpers or a plain finish.
 */
package com.selbetia.posmobile.ui.flow.demo

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.SaleType
import app.ui.binding.StatusMessageBinding
import com.selbetia.posmobile.ui.MobileActivity
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity
import com.selbetia.posmobile.ui.flow.openrefund.OpenRefundNavHostActivity
import com.selbetia.posmobile.ui.launchActivity
import com.selbetia.posmobile.utils.ActivityRouter
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.vitalpos.posmobile.R
import com.vitalpos.posmobile.R.id as ResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DemoTransactionsNotProcessedActivity : MobileActivity<BaseViewModel>() {

    private lateinit var binding: StatusMessageBinding
    private val viewModel: DemoTransactionNotProcessedViewModel by viewModels()

    private fun finishActivity() {

        // A missing bundle or key gives null, which falls to the else branch and only closes this
        // screen; for example, a source of 4 clears the task and opens the history host.
        val receiptBundle = intent.getBundleExtra("receipt_selection_bundle")

        // Route back according to the screen that opened the receipt flow
        when(receiptBundle?.get("receipt_navigation_source")  ) {

            1 -> {
                navigateToLaunchOrSaleMode()
            }
            6, 4, 3 -> {
                navigateToHistoryNavHostActivity()
            }
            2 -> {
                navigateToOpenRefundActivity()
            }
            else -> {
                finish()
            }

        }
    }

    private fun navigateToHistoryNavHostActivity() {
        launchActivity(*intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            destinationActivity = HistoryNavHostActivity::class.java)
        finish()
    }

    private fun navigateToLaunchOrSaleMode() {
        // The quick_sale_enabled extra defaults to true when absent, so this branch is skipped
        // only when the extra is explicitly false and the sale mode is QUICK.
        if (intent.getBooleanExtra("quick_sale_enabled", true) || saleMode != SaleType.QUICK) {
            val intent1 = Intent(this, MobileLaunchActivity::class.java)
            // The back stack is rebuilt with the launch screen under the default sale activity;
            // clearing the task removes this screen and whatever opened it, and the next
            // assignment keeps these flags while adding no-animation.
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent1.flags = intent1.flags or Intent.FLAG_ACTIVITY_NO_ANIMATION
            val rootIntent = Intent(this, ActivityRouter.getDefaultSaleActivity())
            startActivities(arrayOf(intent1, rootIntent))
            finish()
        } else {
            // The launch screen is started on top of the existing stack without clearing it.
            val intent1 = Intent(this, MobileLaunchActivity::class.java)
            startActivity(intent1)
            finish()
        }
    }

    private fun navigateToOpenRefundActivity() {
        launchActivity(*intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NO_ANIMATION),
            destinationActivity = OpenRefundNavHostActivity::class.java)
        finish()
    }

    override fun setupViews() {
        // unused in this activity
    }

    override fun getLayoutResource(): Int {
        return R.layout.demo_transactions_not_processed_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the layout has no view with this id, so the layout and this lookup must
        // stay in step.
        binding = StatusMessageBinding.bind(findViewById<View>(ResourceIds.demo_transaction_not_processed_activity)!!)
        lifecycle.addObserver(viewModel)
        binding.continueButton.setOnClickListener { finishActivity() }
        // Only an explicit true closes the screen. Main.immediate runs finishActivity at once when
        // already on the main thread instead of posting it.
        viewModel.shouldFinishActivity.observe(this) { shouldFinishActivity ->
            if (shouldFinishActivity == true) {
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    finishActivity()
                }
            }
        }
    }

}
