/*
 * Lays out the race plan as a table whose columns are upcoming races, headed "Next", "2.", "3."
 * and so on, and whose rows are team slots.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.scenes.scene2d.ui.Table

class PlanBoard(plan: RacePlan): Table(UI.skin) {

    init {
        pad(10f, 10f, 0f, 0f)

        val teamSize = plan.races.map { it.size }.maxOrNull() ?: 0

        plan.races.forEachIndexed { index, _ -> add(if (index == 0) "Next" else "${index + 1}.").left().pad(0f, 5f, 5f, 5f) }

        row()

        // Each race column gets one cell per row, up to the largest race size. Shorter races show
        // "-", so races of sizes 3 and 2 give the second column a "-" in its third row.
        for (row in 0 until teamSize) {
            plan.races.forEach { slice ->
                val team = when {
                    row in 0..slice.lastIndex -> slice[row]
                    else                      -> "-"
                }

                add(team).pad(0f, 0f, 0f, 10f).left()
            }

            row()
        }
    }

    override fun drawDebug(shapes: ShapeRenderer?) {
        super.drawDebug(shapes)

        invalidateHierarchy()
    }
}
