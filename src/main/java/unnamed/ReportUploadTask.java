package unnamed;

import java.io.IOException;
import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The report screen's upload, run in the view model's scope on the IO dispatcher: the result
 * (true, or the failure: no internet, no connection to the service, upload refused) goes to the
 * view model's value as an event the screen shows once.
 */
public final class ReportUploadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DataViewModel viewModel;
    public final UploadRequest request;

    public ReportUploadTask(DataViewModel viewModel, UploadRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Object value;
        try {
            value = viewModel.repository.upload(request) ? Boolean.TRUE : new ApiFailure(ErrorCode2.UPLOAD_ERROR);
        } catch (UnknownHostException e) {
            value = new ApiFailure(ErrorCode2.NO_INTERNET);
        } catch (IOException e) {
            value = new ApiFailure(ErrorCode2.NO_SERVICE_CONNECTION);
        }
        viewModel.mutableValue.postValue(new ConsumableEvent(new ApiResult(value)));
        return Unit.INSTANCE;
    }
}
