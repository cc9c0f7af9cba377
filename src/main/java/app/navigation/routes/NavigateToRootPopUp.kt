/*
 * Option block that pops the back stack up to destination id 0 and keeps that entry.
 */
package app.navigation.routes

import androidx.navigation.NavOptionsBuilder

 val NavigateToRootPopUp: NavOptionsBuilder.() -> Unit = {
     popUpTo(0)
 }
