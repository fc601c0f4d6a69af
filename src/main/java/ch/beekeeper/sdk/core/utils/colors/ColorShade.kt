package ch.beekeeper.sdk.core.utils.colors

/**
 * Represents a color shade
 */
sealed class ColorShade(val value: Int) {
    /**
     * Represents the 25-shade of a color
     */
    data object Shade25 : ColorShade(25)

    /**
     * Represents the 50-shade of a color
     */
    data object Shade50 : ColorShade(50)

    /**
     * Represents the 100-shade of a color
     */
    data object Shade100 : ColorShade(100)

    /**
     * Represents the 200-shade of a color
     */
    data object Shade200 : ColorShade(200)

    /**
     * Represents the 300-shade of a color
     */
    data object Shade300 : ColorShade(300)

    /**
     * Represents the 400-shade of a color
     */
    data object Shade400 : ColorShade(400)

    /**
     * Represents the 600-shade of a color
     */
    data object Shade600 : ColorShade(600)

    /**
     * Represents the 700-shade of a color
     */
    data object Shade700 : ColorShade(700)

    /**
     * Represents the 800-shade of a color
     */
    data object Shade800 : ColorShade(800)

    /**
     * Represents the 900-shade of a color
     */
    data object Shade900 : ColorShade(900)
}
