package cn.com.zentavik;

import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (AppStart, same settings) in Robolectric's legacy graphics, where the camera
 * stand-in's frames reach the app's ImageReader (the native graphics' reader takes no canvas
 * frames); the PNG it saves is blank.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AppStartLegacyGraphics extends AppStart {
}
