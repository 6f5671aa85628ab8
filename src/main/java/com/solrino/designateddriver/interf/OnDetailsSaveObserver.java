/*
 * Declares one no-argument notification, onDetailsSave, for listeners waiting on a details save.
 */
package com.solrino.designateddriver.interf;

/**
 * Describe:检测数据保存
 */
public interface OnDetailsSaveObserver {

	void onDetailsSave();
}
