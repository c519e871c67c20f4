package callbacks

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.clean.scanlibrary.camera.NewMtCameraMaginActivity

/** The multi-touch magnifier's frame analyser: it only shows the preview, so it closes every frame. */
class FrameAnalyzer(val activity: NewMtCameraMaginActivity) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) = image.close()
}
