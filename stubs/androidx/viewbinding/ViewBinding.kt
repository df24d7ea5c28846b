// Stand-in for androidx.viewbinding (served by no registry here): the interface the generated
// bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}
