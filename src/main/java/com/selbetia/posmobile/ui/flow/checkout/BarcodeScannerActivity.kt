/*
 * A base camera screen that scans QR codes with CameraX and ML Kit and sends one outcome back to
 * the caller. onCreate binds a back-camera preview and a frame analyzer. Each frame goes to
 * processImage, which uses subclass hooks to validate and sanitize every decoded value. It then
 * either finishes with a single value or passes the invalid or multiple values to subclass
 * callbacks. The bound camera is kept in `camera`, which both torch buttons use, while
 * updateTorchIcon redraws the button from the observed torch state. Callers launch a subclass
 * through the nested contract, which turns the result code and extras into a sealed result.
 */
package com.selbetia.posmobile.ui.flow.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import barcode.BarcodeScanner
import barcode.BarcodeScannerOptions
import barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.selbetia.posmobile.ui.MobileActivity
import com.selbetia.posmobile.ui.getDrawableCompat
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.ui.views.setupAndShowActionIconButton
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.vitalpos.posmobile.R
import app.ui.binding.GiftCardScanBinding
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses decide what counts as a valid barcode, how it is cleaned, and how the invalid-only
 * and multiple-valid cases are shown.
 */
abstract class BarcodeScannerActivity : MobileActivity<BaseViewModel>() {

    companion object {
        val TAG: String = BarcodeScannerActivity::class.java.name
        /**
         * Both extra keys are read back by BarcodeScannerActivityResultContract.parseResult, so
         * the two sides must use the same names.
         */
        const val EXTRA_SCAN_RESULT = "barcode_scan_result"
        const val EXTRA_MANUAL_ENTRY_REQUESTED = "manual_entry_requested"
    }


    private lateinit var binding: GiftCardScanBinding
    /**
     * Guards the subclass callbacks in processImage: getAndSet(false) lets a callback run only
     * while this is true, and clears it so later frames skip the callback. It is protected, so
     * subclasses can access it.
     */
    protected var analyzeImage: AtomicBoolean = AtomicBoolean(true)
    /**
     * Stays null until the provider listener in onCreate binds the camera, so the torch handlers'
     * safe calls do nothing before then.
     */
    internal var camera: Camera? = null

    override fun getLayoutResource(): Int = R.layout.barcode_scanner_activity

    override fun setupViews() {}

    override fun setupNavigationBar() {
        super.setupNavigationBar()

        mNavigationBar.setupAndShowTitle(getString(R.string.gift_card_scan_title))

        // Returning RESULT_CANCELED with no intent makes parseResult produce Cancelled.
        mNavigationBar.setupAndShowUpNavigationButton {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // This first button can only turn the torch on. Once the torch-state observer fires,
        // updateTorchIcon replaces it.
        mNavigationBar.setupAndShowActionIconButton(getDrawableCompat(R.drawable.ic_flash_toggle_off)) {
            camera?.cameraControl?.enableTorch(true)
        }
    }

    /**
     * ML Kit processes the frame asynchronously, so the result is handled in listeners rather than
     * returned from here.
     */
    internal fun processImage(
        barcodeScanner: BarcodeScanner,
        image: InputImage,
        imageProxy: ImageProxy
    ) {
        barcodeScanner.process(image).addOnSuccessListener { barcodes ->
            AppLogger.logInfo(
                TAG,
                "${barcodes.size} barcode(s) detected. ${barcodes.map { it.rawValue }}"
            )
            // A single valid barcode is returned as the result and the activity finishes. Several
            // valid barcodes, or only invalid ones, are handed to the subclass once.
            val validBarcodes = ArrayList<String>()
            val invalidBarcodes = ArrayList<String>()
            // Barcodes with a null rawValue are dropped, so a frame holding only such barcodes
            // reaches neither branch below.
            val barCodes: List<String> = barcodes.mapNotNull { it.rawValue }
            barCodes.forEach {
                if (isBarcodeValid(it)) {
                    // Sanitize the barcode value before setting and returning it to the calling
                    // activity.
                    val sanitized: String = sanitizeBarcode(it)
                    validBarcodes.add(sanitized)
                } else {
                    invalidBarcodes.add(it)
                }
            }
            // Example: invalid values ["A","B"] with no valid ones call showInvalidBarcodeMessage
            // once. One valid and one invalid value take the branch below, which finishes with the
            // valid value and ignores the invalid one.
            if (invalidBarcodes.isNotEmpty() && validBarcodes.isEmpty()) {
                if (analyzeImage.getAndSet(false)) {
                    showInvalidBarcodeMessage(invalidBarcodes)
                }
            } else if (validBarcodes.isNotEmpty()) {
                // This path does not read analyzeImage, so a single valid barcode still finishes
                // the screen after the flag has been cleared.
                if (validBarcodes.size == 1) {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(EXTRA_SCAN_RESULT, validBarcodes[0])
                    )
                    finish()
                } else {
                    if (analyzeImage.getAndSet(false)) {
                        onMultipleValidBarcodesDetected(validBarcodes)
                    }
                }
            }
        }.addOnFailureListener { exception ->
            AppLogger.logThrowable(
                TAG, exception,
                "Failure while processing barcode image."
            )
        }.addOnCompleteListener {
            // The complete listener runs after either success or failure, so the frame is closed
            // on both paths.
            AppLogger.logDebug(TAG, "Scanning complete. Releasing imageProxy.")
            // Release the frame so the analyzer can receive the next one.
            imageProxy.close()
        }
    }

    /**
     * Chooses the icon and tint from the state, then re-registers the click so it flips the torch.
     * Example: when the state is OFF, a click calls enableTorch(true). When it is ON, a click
     * calls enableTorch(false). For any other state the icon shows off, but the click passes
     * false.
     */
    internal fun updateTorchIcon(torchState: Int) {
        val drawable = when (torchState) {
            TorchState.OFF -> R.drawable.ic_flash_toggle_off
            TorchState.ON -> R.drawable.ic_flash_toggle_on
            else -> {
                AppLogger.logError(
                    TAG,
                    "Unexpected flash state received: $torchState. " +
                            "Inferring state is OFF"
                )
                R.drawable.ic_flash_toggle_off
            }
        }
        mNavigationBar.setupAndShowActionIconButton(
            getDrawableCompat(drawable),
            if (torchState == TorchState.ON) R.color.torch_enabled_icon else android.R.color.black
        ) {
            camera?.cameraControl?.enableTorch(torchState == TorchState.OFF)
        }
    }

    /**
     * Called for every non-null decoded value on each processed frame.
     */
    abstract fun isBarcodeValid(barcodeValue: String): Boolean

    /**
     * Applied only to valid values. The sanitized string is the one returned to the caller.
     */
    abstract fun sanitizeBarcode(barcodeValue: String): String

    /**
     * Receives the raw, unsanitized values.
     */
    abstract fun showInvalidBarcodeMessage(barcodeValues: List<String>)

    /**
     * Receives values that have already been sanitized.
     */
    abstract fun onMultipleValidBarcodesDetected(validBarcodeValues: List<String>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the layout has no view with this id.
        binding = GiftCardScanBinding.bind(findViewById<View>(R.id.gift_card_scan_activity)!!)
        // RESULT_CANCELED together with this boolean extra is what parseResult maps to
        // ManualEntryRequested.
        binding.btnManualEntry.setMobileClickListener {
            setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra(EXTRA_MANUAL_ENTRY_REQUESTED, true)
            )
            finish()
        }
        val preview = Preview.Builder().build()
        // The listener runs on the main thread once the provider future completes, so get() does
        // not block there.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this@BarcodeScannerActivity)
        cameraProviderFuture.addListener(
            {
                // Camera provider is now guaranteed to be available
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

                // Set up the view finder use case to display camera preview
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                preview.setSurfaceProvider(binding.cameraPreviewSurface.surfaceProvider)

                // Allows for analysis of each frame of the image as it is captured; specifically, this
                // is used for determining if the frame contains a barcode.
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // With STRATEGY_KEEP_ONLY_LATEST, frames that arrive while one is still open are
                // dropped in favour of the newest. A frame stays open until processImage's
                // complete listener closes it.
                analysis.setAnalyzer(
                    ContextCompat.getMainExecutor(this@BarcodeScannerActivity),
                    { imageProxy ->
                        imageProxy.image?.let { image ->
                            val inputImage =
                                InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                            // A new options object and scanner client are built for every frame.
                            val scannerOptions = BarcodeScannerOptions.Builder()
                                // Limit the scanner to QR codes.
                                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                                .build()
                            val barcodeScanner = BarcodeScanning.getClient(scannerOptions)
                            processImage(barcodeScanner, inputImage, imageProxy)
                        } ?: kotlin.run {
                            // If imageProxy.image is null, make sure to close imageProxy to avoid
                            // breaking the camera pipeline.
                            imageProxy.close()
                        }
                    })
                // Binding to this activity's lifecycle ties the camera's opening and closing to
                // it. The returned camera is stored so the torch handlers can reach its control.
                camera =
                    cameraProvider.bindToLifecycle(this, cameraSelector, analysis, preview).apply {
                        // Keep the torch icon in sync with the camera's torch state.
                        this.cameraInfo.torchState.observe(this@BarcodeScannerActivity) { state ->
                            updateTorchIcon(state)
                        }
                    }
            },
            ContextCompat.getMainExecutor(this@BarcodeScannerActivity)
        )
    }

    /**
     * The input is the Class of a concrete subclass, and createIntent starts it through an
     * explicit intent.
     */
    class BarcodeScannerActivityResultContract<T : Class<out BarcodeScannerActivity>> :
        ActivityResultContract<T, BarcodeScannerResult>() {

        override fun createIntent(
            context: Context,
            input: T
        ) =
            Intent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): BarcodeScannerResult {
            // Checks run in order: RESULT_OK with an intent gives BarcodeScanned. Otherwise the
            // manual-entry extra gives ManualEntryRequested. Anything else gives Cancelled,
            // including RESULT_OK with a null intent.
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                // A missing scan extra produces an empty value instead of null.
                val barcode = intent.getStringExtra(EXTRA_SCAN_RESULT) ?: ""
                return BarcodeScannerResult.BarcodeScanned(barcode)
            } else if (intent != null && intent.getBooleanExtra(EXTRA_MANUAL_ENTRY_REQUESTED, false)) {
                BarcodeScannerResult.ManualEntryRequested
            } else {
                BarcodeScannerResult.Cancelled
            }
        }
    }

    /**
     * Being sealed, a when over these three results can be exhaustive without an else branch.
     */
    sealed class BarcodeScannerResult {

        class BarcodeScanned(val value: String) : BarcodeScannerResult()

        object ManualEntryRequested : BarcodeScannerResult()

        object Cancelled : BarcodeScannerResult()
    }
}
