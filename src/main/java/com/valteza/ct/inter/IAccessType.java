/*
 * Integer codes 0 to 4 for client access types: PC, terminal, pad, phone and web.
 */
package com.valteza.ct.inter;

public interface IAccessType {
    int TYPE_PC = 0, TYPE_TERMINAL = 1, TYPE_PAD = 2, TYPE_PHONE = 3, TYPE_WEB = 4;
}
