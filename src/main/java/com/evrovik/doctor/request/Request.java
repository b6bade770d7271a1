/*
 * Turns HTTP replies into models off the UI thread and hands them back through a Handler. Each
 * reply from onSuccess or onFailure, or a run from executeInLocal, is paired with the processor
 * from getProcess and queued on the request's executor. The worker gets a model from the processor
 * and gives it to ListenerManager. When the model has a subscriber, the worker also posts it to
 * EventBus. It then sends the model to onPostRequest through the handler. Subclasses supply
 * getProcess and doRequest; cancel stops the client's requests for the context and shuts down the
 * executor.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrovik.doctor.listener.ListenerManager;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 *
 * 请求的基类  响应结果在单线程的后台线程中处理，处理完成后回到UI线程
 */
public abstract class Request extends BaseRequest {

    private static final int MESSAGE_POST_RESULT = 0x1;
    public static int GET = 1;
    public static int SET = 2;
    private String TAG = Request.class.getName();
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that constructs the
	 * request, so requests must be built on a thread with a Looper, and onPostRequest runs on that
	 * thread.
	 */
	private InternalHandler sHandler = new InternalHandler();
	/**
	 * Each request owns at most one daemon worker, which ends once idle, so its replies are processed
	 * one at a time, in order, and never keep the process alive.
	 */
	private ExecutorService processExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(),
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					String pname = runnable.getClass().getName();
					Thread thread = new Thread(runnable, "Request Processor (" + pname + ")");
					thread.setDaemon(true);
					return thread;
				}
			}
	);

	public Request(Context context) {
		super(context);
	}

	/**
	 * 取消请求
	 */
	public void cancel(){
	    if(this.httpClient != null){
	        this.httpClient.cancelRequests(this.mContext, true);
	    }
		if(this.processExecutor != null){
			// shutdown lets tasks already queued finish but refuses new ones, so a reply reaching
			// onSuccess or onFailure afterwards makes submit throw RejectedExecutionException.
			processExecutor.shutdown();
		}
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        // getProcess() is called per reply, and every subclass returns a new processor.
        IProcess process = getProcess();
        // run chooses processer.onFailure only when throwable is non-null, so a failure delivered
        // with a null throwable is processed as a success.
        processExecutor.submit(new ProcesserNotification(process, statusCode, headers, responseString, throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        IProcess process = getProcess();
        processExecutor.submit(new ProcesserNotification(process, statusCode, headers, responseString, null));
    }

	/**
	 * 在本地执行（不发起网络请求，直接交给处理器处理）
	 */
	public void executeInLocal(){
		onPreRequest();
		this.doLocalRequest();
	}
	
	private void doLocalRequest(){
		IProcess process = this.getProcess();
		// With the one-argument constructor statusCode stays 0 and headers, responseString and
		// throwable stay null, so run calls processer.onSuccess(0, null, null); processors used
		// locally must accept that.
		processExecutor.submit(new ProcesserNotification(process));
	}

    /**
     * 执行后在UI线程中执行
     * @param message
     */
    protected void onPostRequest(IModel message){

    }

	private void postResult(IModel message) {
		@SuppressWarnings("unchecked")
		Message msg = sHandler.obtainMessage(MESSAGE_POST_RESULT,
				new RequestResultWraper(this, message));
		msg.sendToTarget();
	}
	
	private class ProcesserNotification implements Runnable {

		private ListenerManager listenerManager = ListenerManager.getInstance();
		private IProcess processer;
		private int statusCode;
        private Header[] headers;
        private String responseString;
		private Throwable throwable;
		
		public ProcesserNotification(IProcess processer){
			this.processer = processer;
		}

        public ProcesserNotification(IProcess processer, int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            this.processer = processer;
            this.statusCode = statusCode;
            this.headers = headers;
            this.responseString = responseString;
            this.throwable = throwable;
        }
		
		@Override
		public void run(){
		    //以前台线程优先级处理结果
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
			
			IModel model = null;
			
			// With no processor the model stays null, yet ListenerManager and onPostRequest below
			// are still called with that null.
			if(processer != null){
			    if(throwable !=null){
			        model = processer.onFailure(statusCode, headers, responseString, throwable);
			    }else{
			        model = processer.onSuccess(statusCode, headers, responseString);
			    }
				
			}
			
			listenerManager.notifyListener(model);
			
			if(model != null){
				EventBus eventBus = EventBus.getDefault();
				// The model is posted only when EventBus reports a subscriber for its class.
				if(eventBus.hasSubscriberForEvent(model.getClass())){
					eventBus.post(model);
				}
			}
			
	    	// Sent last, so onPostRequest gets the model only after the listeners and EventBus
	    	// have been called.
	    	postResult(model);
		}
		
	}

	protected abstract IProcess getProcess();

	private static class InternalHandler extends Handler {
		@SuppressWarnings({ "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			RequestResultWraper requestResult = (RequestResultWraper) msg.obj;
	        switch (msg.what) {
	            case MESSAGE_POST_RESULT:
	            	requestResult.task.onPostRequest(requestResult.result);
	                break;
	            default:
	            	break;
	        }
	    }
	}
	
	private static class RequestResultWraper {
		@SuppressWarnings("rawtypes")
		final Request task;
		@SuppressWarnings("rawtypes")
		final IModel result;
		
		@SuppressWarnings({ "rawtypes" })
		RequestResultWraper(Request task, IModel result){
			this.task = task;
			this.result = result;
		}
		
	}
}
