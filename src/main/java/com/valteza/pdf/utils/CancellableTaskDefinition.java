package com.valteza.pdf.utils;

/**
 * 可取消任务需要支持的接口
 *
 * @param <Params>
 *            执行参数类型
 * @param <Result>
 *            执行结果类型
 */
public interface CancellableTaskDefinition<Params, Result> {
	/**
	 * 清理任务与本身相关资源
	 */
	public void doCleanup();

	/**
	 * 执行取消任务操作
	 */
	public void doCancel();

	/**
	 * 在后台子线程中执行繁琐耗时的操作
	 * 
	 * @param params
	 *            执行参数，可多个
	 * @return 执行结果
	 */
	public Result doInBackground(Params... params);
}
