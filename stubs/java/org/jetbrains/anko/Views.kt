// Small replacement of Anko for this project: View.find.
package org.jetbrains.anko

import android.view.View

inline fun <reified T : View> View.find(id: Int): T = findViewById<T>(id)!!
