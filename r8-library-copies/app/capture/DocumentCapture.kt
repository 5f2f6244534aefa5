// R8 copies of library internals cut out of DocumentCapture (no public counterpart; not compiled; see README).

                    val point = MeteringPointBuilder()
                    point.x = center.x
                    point.y = center.y
