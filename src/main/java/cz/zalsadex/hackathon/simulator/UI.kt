/*
 * Loads one shared scene2d Skin from skin/uiskin.json on first access.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Skin

object UI {

    val skin: Skin

    init {
        skin = Skin(Gdx.files.internal("skin/uiskin.json"))
    }


}
