package com.valteza.pdf.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 渲染PDF的ItemView适配器接口
 */
public interface ReaderAdapter<T extends View & ItemView> extends
		Adapter {
	/**
	 * {@inheritDoc}
	 */
	@Override
	T getView(int position, View convertView, ViewGroup parent);
}
