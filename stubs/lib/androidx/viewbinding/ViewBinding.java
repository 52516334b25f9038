// Stand-in for androidx.viewbinding (ViewBinding), written from the app's generated binding classes.
package androidx.viewbinding;

import android.view.View;

/** A generated binding class: holds the views of one layout. */
public interface ViewBinding {
    /** The layout's outermost view. */
    View getRoot();
}
