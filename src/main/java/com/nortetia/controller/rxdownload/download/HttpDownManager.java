/*
 * Drives each download as one Rx chain: startDown builds an OkHttp client whose network
 * interceptor wraps the body in ProgressBody, requests the url from the saved read length, writes
 * the body on an io thread and delivers results on the main thread. The subscriptions map, keyed
 * by url, holds running chains; completion, error and stopDown take entries out. Progress, state
 * and database writes all go through the shared DownInfo.
 */
package com.nortetia.controller.rxdownload.download;

import com.nortetia.controller.rxdownload.download.DownLoadListener.DownloadProgressListener;
import com.nortetia.controller.rxdownload.listener.HttpDownOnNextListener;
import com.nortetia.controller.rxdownload.utils.AppUtil;
import com.nortetia.controller.rxdownload.utils.DbDownUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Runs downloads through HttpDownService: resumes from the record's read length (RANGE header),
 * writes with AppUtil.writeCache and reports to the record's listener on the main thread.
 */
public class HttpDownManager {
    private static volatile HttpDownManager instance;
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static HttpDownManager getInstance() {
        if (instance == null) {
            synchronized (HttpDownManager.class) {
                if (instance == null) {
                    instance = new HttpDownManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startDown(final DownInfo info) {
        // A null record or a url that is already downloading is ignored, so a second start opens
        // no second connection.
        if (info == null || subscriptions.containsKey(info.getUrl())) {
            return;
        }
        final HttpDownOnNextListener<DownInfo> listener = info.getListener();
        final DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                // count is what this response carries; a resumed download adds what was already read
                if (info.getCountLength() > count) {
                    // E.g. a record knows 1000 bytes in total and resumes at 400, so the response
                    // carries 600; after 100 of them, read becomes 100 + (1000 - 600) = 500.
                    read = read + (info.getCountLength() - count);
                } else {
                    // On a first download the stored total is 0, so it takes the response's
                    // length.
                    info.setCountLength(count);
                }
                info.setReadLength(read);
                final long readLength = read;
                if (listener != null) {
                    // The callback fires on the thread reading the body, so progress is posted to
                    // the main thread with the read count captured above.
                    AndroidSchedulers.mainThread().createWorker().schedule(() ->
                            listener.updateProgress(readLength, info.getCountLength()));
                }
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // A network interceptor sees the raw response, so wrapping its body here makes
                    // every read by the writer pass through ProgressBody.
                    return response.newBuilder().body(new ProgressBody(response.body(), progressListener)).build();
                })
                .build();
        HttpDownService service = new Retrofit.Builder()
                .baseUrl(AppUtil.getBasUrl(info.getUrl()))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpDownService.class);
        info.setState(DownState.DOWN);
        // The value "bytes=N-" asks for everything from offset N: readLength 400 gives bytes=400-,
        // and 0 fetches the whole file.
        Subscription subscription = service.download("bytes=" + info.getReadLength() + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    try {
                        // Runs on an io thread; the save path must be set before start.
                        AppUtil.writeCache(body, new File(info.getSavePath()), info);
                    } catch (IOException e) {
                        // Rethrown unchecked so a write failure reaches onError instead of ending
                        // inside the lambda.
                        throw Exceptions.propagate(e);
                    }
                    return info;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownInfo>() {
                    @Override
                    public void onStart() {
                        // Rx calls onStart on the thread that subscribes, i.e. the caller of
                        // startDown, before any data moves.
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(DownInfo downInfo) {
                        // Marked FINISH and saved before the listener hears of it, so a listener
                        // reading the database sees the final state.
                        downInfo.setState(DownState.FINISH);
                        DbDownUtil.getInstance().update(downInfo);
                        if (listener != null) {
                            listener.onNext(downInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Frees the url so the same file can be started again.
                        remove(info);
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The chain is dropped first, then ERROR is saved with the current read
                        // length, so a later start resumes from there.
                        remove(info);
                        info.setState(DownState.ERROR);
                        DbDownUtil.getInstance().update(info);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
        // Because remove takes the same lock, a chain that ends quickly cannot be removed before
        // it is put here.
        subscriptions.put(info.getUrl(), subscription);
    }

    public synchronized void stopDown(DownInfo info) {
        if (info == null) {
            return;
        }
        Subscription subscription = subscriptions.remove(info.getUrl());
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // STOP is saved with the current read length even when nothing was running, so the next
        // start resumes from there.
        info.setState(DownState.STOP);
        DbDownUtil.getInstance().update(info);
        if (info.getListener() != null) {
            info.getListener().onStop();
        }
    }

    private synchronized void remove(DownInfo info) {
        subscriptions.remove(info.getUrl());
    }

    /**
     * Response body that reports how many bytes have been read to a DownloadProgressListener.
     */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Bytes passed through in this response only, not counting what an earlier
                    // attempt saved.
                    long total;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // The last read returns -1, which adds nothing but reports done as true.
                        total += read != -1 ? read : 0;
                        listener.update(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
