package com.valteza.ct.bus;

/**
 * 需要显示PDF
 */
public class LocalOpenPDFEvent {
}
