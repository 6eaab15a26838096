/*
 * Models one blocking request. execute runs cmd and then waits up to ten seconds on lock until
 * VtcpQCallManager.onResponse fills responseStr and notifies.
 */
package com.valteza.vtcp;

public class VtcpCall<T> {
    private static volatile int requestId = 1;
    public int id;
    public T Response;
    public Runnable cmd;
    public Object lock = new Object();
    public boolean isOverTime;// 是否超时
    public String responseStr = "";//消息返回的结果
    public boolean requestResponse = true;//消息是否有返回,没有消息返回就不等待

    public VtcpCall() {
        this.id = generateRequestID();
    }

    public VtcpCall(int id) {
        this.id = id;
    }

    //执行命令，并等待消息返回
    public void execute() {
        // cmd runs while lock is held, so a response that arrives meanwhile blocks in onResponse
        // until wait releases the lock, and its notify is not missed.
        synchronized (lock) {
            if (cmd != null) {
                cmd.run();
            }
            if (!requestResponse) {
                return;
            }
            long startTime = System.currentTimeMillis();
            try {
                //等待消息返回
                lock.wait(10000);
                // Timeout is judged by elapsed time: a notify after 3 s leaves isOverTime false,
                // and waking at 10 s sets it.
                if ((System.currentTimeMillis() - startTime) >= 10000) {
                    isOverTime = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                isOverTime = true;
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Ids start at 1 and rise by one per call, with the increment serialised on the class lock.
     */
    public static synchronized int generateRequestID() {
        return requestId++;
    }
}
