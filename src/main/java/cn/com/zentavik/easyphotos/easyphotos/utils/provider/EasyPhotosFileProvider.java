/*
 * Empty subclass of the androidx FileProvider that inherits all of its content-URI sharing
 * behaviour unchanged.
 */
package cn.com.zentavik.easyphotos.easyphotos.utils.provider;

import androidx.core.content.FileProvider;

public class EasyPhotosFileProvider extends FileProvider {
}
