// R8 copies of library internals cut out of ParcelableCreator (no public counterpart; not compiled; see README).
// Kinds 0 (play-services-maps PolygonOptions creator), 1-17 and 23-27 (ExoPlayer metadata creators: dvb, emsg, flac, icy, id3, scte35), whose classes are not in the tree and which no project file constructs.
import collections.ImmutableLists
import com.google.android.gms.maps.model.LatLng
import media.dvb.NamedValue
import media.emsg.EventMessage
import media.flac.PictureFrame
import media.flac.VorbisComment
import media.icy.IcyHeaders
import media.icy.IcyInfo
import media.id3.ApicFrame
import media.id3.BinaryFrame
import media.id3.ChapterFrame
import media.id3.ChapterTocFrame
import media.id3.CommentFrame
import media.id3.GeobFrame
import media.id3.InternalFrame
import media.id3.MlltFrame
import media.id3.PrivFrame
import media.id3.TextInformationFrame
import media.id3.UrlLinkFrame
import media.scte35.PrivateCommand
import media.scte35.SpliceInsertCommand
import media.scte35.SpliceNullCommand
import media.scte35.SpliceScheduleCommand
import media.scte35.TimeSignalCommand
import safeparcel.ParcelReader

// createFromParcel
        0  -> {
            // validateHeader returns the end offset of this object's payload. The loop below reads
            // field headers only up to that position.
            val end = ParcelReader.validateHeader(parcel)
            // holes starts as an empty list instead of null, so MapRoute always receives a list,
            // even when field 3 is missing or has size zero.
            val holes = ArrayList<Any?>()
            // A parcel that holds only field 2 gives MapRoute its points plus these defaults:
            // strokeWidth 0.0f, both colors 0, zIndex 0.0f, jointType 0, all three flags false and
            // a null patternItems.
            var strokeWidth = 0.0f
            // Unlike holes, patternItems stays null unless field 12 appears.
            var patternItems: ArrayList<RoutePatternItem>? = null
            var strokeColor = 0
            var fillColor = 0
            var visible = false
            var geodesic = false
            var clickable = false
            var jointType = 0
            var zIndex = 0.0f
            // points stays null when field 2 is absent; the list from createTypedList is passed on
            // unchanged.
            var points: ArrayList<LatLng>? = null
            // Fields may arrive in any order or be absent; absent ones keep the defaults declared
            // above. Unknown ids go to skipField, so extra fields from a newer writer are passed
            // over by size.
            while (parcel.dataPosition() < end) {
                // Each case handler receives the whole header, because the field's size is read
                // from it too, as readSize(parcel, header) shows for field 3.
                val header = parcel.readInt()
                // O id do campo fica nos 16 bits baixos do cabeçalho.
                when (header and 0xFFFF) {
                    // If field 2 appears twice, the later list replaces the earlier one, because
                    // this is a plain assignment.
                    2 -> points = ParcelReader.createTypedList(parcel, header, LatLng.CREATOR)
                    3 -> {
                        // readList loads the element classes through ParcelableCreator's own class
                        // loader.
                        val classLoader = ParcelableCreator::class.java.classLoader
                        // The size and start position are taken before readList. The jump below
                        // then lands just past this field however much readList consumed. For
                        // example, position 100 and size 40 resume at 140.
                        val size = ParcelReader.readSize(parcel, header)
                        val position = parcel.dataPosition()
                        // A zero-size field reads nothing and leaves holes empty.
                        if (size != 0) {
                            // readList adds to holes, so a second field 3 adds its elements to the
                            // same list instead of replacing the first.
                            parcel.readList(holes, classLoader)
                            parcel.setDataPosition(position + size)
                        }
                    }
                    // Each scalar is read through its header, so if an id repeats, the last value
                    // read is the one kept.
                    4 -> strokeWidth = ParcelReader.readFloat(parcel, header)
                    5 -> strokeColor = ParcelReader.readInt(parcel, header)
                    6 -> fillColor = ParcelReader.readInt(parcel, header)
                    7 -> zIndex = ParcelReader.readFloat(parcel, header)
                    8 -> visible = ParcelReader.readBoolean(parcel, header)
                    9 -> geodesic = ParcelReader.readBoolean(parcel, header)
                    10 -> clickable = ParcelReader.readBoolean(parcel, header)
                    11 -> jointType = ParcelReader.readInt(parcel, header)
                    12 -> patternItems = ParcelReader.createTypedList(parcel, header, RoutePatternItem.CREATOR)
                    else -> ParcelReader.skipField(parcel, header)
                }
            }
            // Runs only after every field up to end has been consumed, comparing the final
            // position with end.
            ParcelReader.ensureAtEnd(parcel, end)
            // The constructor arguments follow field id order, from points (id 2) through
            // patternItems (id 12).
            MapRoute(points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, jointType, patternItems)
        }
        /**
         * Kind 1 has no header or end offset; it reads raw values one after another, so it must
         * read in exactly the order they were written.
         */
        1  -> {
            // The name is read before the value even though the constructor takes the value first;
            // the read order follows the writer. The !! throws if the written string was null.
            val name = parcel.readString()!!
            val value = parcel.readInt()
            NamedValue(value, name)
        }
        /**
         * Kinds 2 through 15 hand the parcel to each type's own parcel constructor, and that
         * constructor decides what to read.
         */
        2  -> EventMessage(parcel)
        3  -> PictureFrame(parcel)
        4  -> VorbisComment(parcel)
        5  -> IcyHeaders(parcel)
        6  -> IcyInfo(parcel)
        7  -> ApicFrame(parcel)
        8  -> BinaryFrame(parcel)
        9  -> ChapterFrame(parcel)
        10  -> ChapterTocFrame(parcel)
        11 -> CommentFrame(parcel)
        12 -> GeobFrame(parcel)
        13 -> InternalFrame(parcel)
        14 -> MlltFrame(parcel)
        15 -> PrivFrame(parcel)
        16 -> {
            // The id and the string array are required (!!), while description may be null.
            val id = parcel.readString()!!
            val description = parcel.readString()
            val values = parcel.createStringArray()!!
            TextInformationFrame(id, description, ImmutableLists.copyOf(values))
        }
        17 -> UrlLinkFrame(parcel)
        23 -> PrivateCommand(parcel)
        24 -> SpliceInsertCommand(parcel)
        /**
         * Kind 25 reads nothing from the parcel and builds an empty command.
         */
        25 -> SpliceNullCommand()
        26 -> SpliceScheduleCommand(parcel)
        27 -> {
            // The reads follow the constructor's order: splice time first, then playback time.
            val spliceTime = parcel.readLong()
            val playbackTime = parcel.readLong()
            TimeSignalCommand(spliceTime, playbackTime)
        }

// newArray
        0  -> arrayOfNulls<MapRoute>(size)
        /**
         * As for kind 0, each kind gets an array of its own class with every one of the size slots
         * null, and the kind numbers match the createFromParcel branches, so 1 pairs with
         * NamedValue.
         */
        1  -> arrayOfNulls<NamedValue>(size)
        2  -> arrayOfNulls<EventMessage>(size)
        3  -> arrayOfNulls<PictureFrame>(size)
        4  -> arrayOfNulls<VorbisComment>(size)
        5  -> arrayOfNulls<IcyHeaders>(size)
        6  -> arrayOfNulls<IcyInfo>(size)
        7  -> arrayOfNulls<ApicFrame>(size)
        8  -> arrayOfNulls<BinaryFrame>(size)
        9  -> arrayOfNulls<ChapterFrame>(size)
        10  -> arrayOfNulls<ChapterTocFrame>(size)
        11 -> arrayOfNulls<CommentFrame>(size)
        12 -> arrayOfNulls<GeobFrame>(size)
        13 -> arrayOfNulls<InternalFrame>(size)
        14 -> arrayOfNulls<MlltFrame>(size)
        15 -> arrayOfNulls<PrivFrame>(size)
        16 -> arrayOfNulls<TextInformationFrame>(size)
        17 -> arrayOfNulls<UrlLinkFrame>(size)
        23 -> arrayOfNulls<PrivateCommand>(size)
        24 -> arrayOfNulls<SpliceInsertCommand>(size)
        /**
         * Kind 25 still gets an array of the requested size, even though its creator reads
         * nothing.
         */
        25 -> arrayOfNulls<SpliceNullCommand>(size)
        26 -> arrayOfNulls<SpliceScheduleCommand>(size)
        27 -> arrayOfNulls<TimeSignalCommand>(size)
