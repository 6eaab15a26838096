/*
 * Empty ViewModel for the system settings screen, adding nothing to BaseViewModel.
 */
package com.valteza.ct.viewModel;

public class SystemSettingViewModel extends BaseViewModel {

}
