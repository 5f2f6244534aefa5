package views

/** The hand-written view holders' common type under the name the map screens use (binding.VehicleView). */
typealias VehicleView = binding.VehicleView
