package unnamed;

import java.util.concurrent.ExecutorService;

public final class RequestExecutor {
    public final String assetHost;
    public final ExecutorService executor;
    public final long timeoutMs;

    public RequestExecutor(ExecutorService executorService, String requestUrl, long timeoutMillis) {
        executor = executorService;
        assetHost = requestUrl;
        timeoutMs = timeoutMillis;
    }

    public final ResultFuture sendRequest(String accountId, boolean authenticated, byte[] requestBytes, String region) {
        ResultCallback6 resultCallback6 = new ResultCallback6();
        resultCallback6.cancellationFuture = new ResultMetadata();
        ResultFuture resultFuture = new ResultFuture(resultCallback6);
        resultCallback6.future = resultFuture;
        resultCallback6.tag = FileUtils2.class;
        try {
            executor.execute(new RequestTask(this, accountId, resultCallback6, authenticated, region, requestBytes));
            resultCallback6.tag = "";
        } catch (Exception e) {
            resultFuture.delegate.setException(e);
        }
        return resultFuture;
    }
}
