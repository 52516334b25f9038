// Stand-in for the support library's ContextThemeWrapper, which the JiaoZi player 6.4.1 tests contexts for.
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
