/*
 * When config.r0 is true, builds frame metadata from the first proxy's N() values, the matrix and
 * a rotation, wraps the second proxy in a ProcessingPipelineOwner, and may set a clamped crop
 * rectangle on it. It then passes the owner to the sink's analyze and completes the future with
 * null. When config.r0 is false nothing is analyzed and the future fails with AnalysisException.
 * All inputs are fixed at construction and only read in run.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class ImageAnalysisTask implements Runnable
{

	public final pn1 config;
	public final no1 imageInfoSource;
	public final Matrix matrix;
	public final no1 inputProxy;
	public final Rect cropRect;
	public final ImageAnalyzerSink sink;
	public final ListenableFutureCompleter completer;

	public ImageAnalysisTask(pn1 config, no1 imageInfoSource, Matrix matrix, no1 inputProxy, Rect rect, ImageAnalyzerSink sink, ListenableFutureCompleter completer) 
	{
        this.config = config;
        this.imageInfoSource = imageInfoSource;
        this.matrix = matrix;
        this.inputProxy = inputProxy;
        this.cropRect = rect;
        this.sink = sink;
        this.completer = completer;
    }

	@Override
	public final void run() 
	{
        pn1 imageAnalysisConfig = this.config;
		no1 imageProxy = this.imageInfoSource;
        Matrix matrix = this.matrix;
		no1 imageProxy2 = this.inputProxy;
        Rect rect = this.cropRect;
		ImageAnalyzerSink imageAnalyzerSink = this.sink;
        ListenableFutureCompleter listenableFutureCompleter = this.completer;
        if (imageAnalysisConfig.r0) 
		{
			CameraRequestControl requestControl = imageProxy.N().a();
			long timestamp = imageProxy.N().c();
			int rotation = imageAnalysisConfig.Y ? 0 : imageAnalysisConfig.b;
			int imageState = imageProxy.N().b();
			EraseSelectionMode imageInfo = new EraseSelectionMode(requestControl, timestamp, rotation, matrix, imageState);
			ProcessingPipelineOwner pipelineOwner = new ProcessingPipelineOwner(imageProxy2, null, imageInfo);
			// An empty cropRect leaves the owner's crop as constructed. Otherwise a copy is
			// clamped to the image, so the caller's Rect stays unchanged: (-10,-10,50,50) on a
			// 40x30 image becomes (0,0,40,30), and a rect with no overlap becomes empty.
			if (!rect.isEmpty())
			{
				Rect rect2 = new Rect(rect);
				if (!rect2.intersect(0, 0, pipelineOwner.width, pipelineOwner.height)) {
					rect2.setEmpty();
				}
				Object obj = pipelineOwner.lock;
				synchronized (obj) {
					pipelineOwner.cropRect = rect2;
				}
			}
			imageAnalyzerSink.analyze(pipelineOwner);
			listenableFutureCompleter.set(null);
			return;
		}
		listenableFutureCompleter.setException(new AnalysisException("ImageAnalysis is detached"));
    }
}
