/*
 * Subclasses androidx FileProvider unchanged, adding no behaviour of its own.
 */
package com.fenvabex.ads.vivo;

import androidx.core.content.FileProvider;

public class VIVOFileProvider extends  FileProvider{
}
