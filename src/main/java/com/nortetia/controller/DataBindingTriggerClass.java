package com.nortetia.controller;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class that makes the data binding compiler run for this module.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
