/*
 * Two sets of read-only properties, each calling the matching UiCompat check on every read, so no
 * result is cached. The 19 top-level values are read as bare names; the 11 extensions hang checks
 * off UiCompat.Companion. The sets do not match one for one, so a check must be added to the set
 * its caller reads.
 */
package app.map

import app.feature.UiCompat

// The bike map reads these flavor checks as values (`isSantos`, `UiCompat.isPelotas`); each is UiCompat's check.

internal val isBicicletar: Boolean get() = UiCompat.isBicicletar()
internal val isBikebh: Boolean get() = UiCompat.isBikebh()
internal val isBikeniteroi: Boolean get() = UiCompat.isBikeniteroi()
internal val isBikes: Boolean get() = UiCompat.isBikes()
internal val isBikesantos: Boolean get() = UiCompat.isBikesantos()
internal val isBikevitoria: Boolean get() = UiCompat.isBikevitoria()
internal val isCaraguatatuba: Boolean get() = UiCompat.isCaraguatatuba()
internal val isCaruaru: Boolean get() = UiCompat.isCaruaru()
internal val isFortaleza: Boolean get() = UiCompat.isFortaleza()
internal val isMarica: Boolean get() = UiCompat.isMarica()
internal val isPetrolina: Boolean get() = UiCompat.isPetrolina()
internal val isSantos: Boolean get() = UiCompat.isSantos()
internal val isUfjf: Boolean get() = UiCompat.isUfjf()
internal val isZaearacaju: Boolean get() = UiCompat.isZaearacaju()
internal val isZaebarueri: Boolean get() = UiCompat.isZaebarueri()
internal val isZaecamacari: Boolean get() = UiCompat.isZaecamacari()
internal val isZaepalmares: Boolean get() = UiCompat.isZaepalmares()
internal val isZaepiracicaba: Boolean get() = UiCompat.isZaepiracicaba()
internal val isZaeserra: Boolean get() = UiCompat.isZaeserra()

/**
 * Declared on the companion so callers can write UiCompat.isPelotas as a property. Each getter
 * calls the UiCompat function, not the top-level property.
 */
internal val UiCompat.Companion.isBicicletar: Boolean get() = UiCompat.isBicicletar()
internal val UiCompat.Companion.isBikebh: Boolean get() = UiCompat.isBikebh()
internal val UiCompat.Companion.isBikeniteroi: Boolean get() = UiCompat.isBikeniteroi()
internal val UiCompat.Companion.isBikes: Boolean get() = UiCompat.isBikes()
internal val UiCompat.Companion.isBikesantos: Boolean get() = UiCompat.isBikesantos()
internal val UiCompat.Companion.isBikesjc: Boolean get() = UiCompat.isBikesjc()
internal val UiCompat.Companion.isBikevitoria: Boolean get() = UiCompat.isBikevitoria()
internal val UiCompat.Companion.isIntegraufrj: Boolean get() = UiCompat.isIntegraufrj()
internal val UiCompat.Companion.isMarica: Boolean get() = UiCompat.isMarica()
internal val UiCompat.Companion.isPelotas: Boolean get() = UiCompat.isPelotas()
internal val UiCompat.Companion.isUfjf: Boolean get() = UiCompat.isUfjf()
