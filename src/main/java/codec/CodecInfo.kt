package codec

/** A codec's description as the codec-backed cache factory takes it (it reads no members). */
class CodecInfo
