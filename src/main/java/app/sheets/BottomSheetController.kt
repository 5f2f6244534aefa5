package app.sheets

/** The map screen's bottom sheet controller slot (the screen declares it; nothing calls it yet). */
class BottomSheetController
