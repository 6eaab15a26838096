/*
 * Empty view model that adds nothing to the base class's clearing log.
 */
package com.valteza.ct.viewModel;

public class FileIntentChooseModel extends BaseViewModel {


}
