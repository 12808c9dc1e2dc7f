/*
 * Stand-in for the native library "jjjni" of fr.zentelor.imageio.jpeg (continued from jjjni.c):
 * the 12-bit JPEG natives hand the coding on to DCMTK's IJG 12-bit codec (libdcmtk-dev) and the
 * JPEG-LS natives to CharLS (libcharls-dev). It is not the original library.
 * Samples cross the JNI boundary as short[], pixel by pixel, each band in turn.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <vector>

#include "dcmtk/config/osconfig.h"
#include "dcmtk/dcmjpeg/djcparam.h"
#include "dcmtk/dcmjpeg/djdijg12.h"
#include "dcmtk/dcmjpeg/djeijg12.h"
#include <charls/charls.h>

static void throw_iio(JNIEnv *env, const char *msg) {
	if (env->ExceptionCheck())
		return;
	jclass c = env->FindClass("javax/imageio/IIOException");
	if (c)
		env->ThrowNew(c, msg);
}

static std::vector<unsigned char> bytes_of(JNIEnv *env, jbyteArray arr) {
	std::vector<unsigned char> v(env->GetArrayLength(arr));
	env->GetByteArrayRegion(arr, 0, (jsize) v.size(), (jbyte *) v.data());
	return v;
}

static jbyteArray new_bytes(JNIEnv *env, const void *data, size_t n) {
	jbyteArray arr = env->NewByteArray((jsize) n);
	if (arr)
		env->SetByteArrayRegion(arr, 0, (jsize) n, (const jbyte *) data);
	return arr;
}

/* CharLS's C API types are enum classes in C++: no error is the value 0. */
#define CHARLS_OK(e) ((int) (e) == 0)

static DJCodecParameter codec_parameter() {
	return DJCodecParameter(ECC_lossyYCbCr, EDC_guess, EUC_never, EPC_colorByPixel);
}

extern "C" {

JNIEXPORT jshortArray JNICALL Java_fr_zentelor_imageio_jpeg_JPEG12Reader_decode(JNIEnv *env, jobject self,
		jbyteArray stream, jint width, jint height, jint bands) {
	std::vector<unsigned char> in = bytes_of(env, stream);
	std::vector<Uint16> out((size_t) width * height * bands);
	DJCodecParameter cp = codec_parameter();
	DJDecompressIJG12Bit decoder(cp, bands == 3);
	OFCondition cond = decoder.init();
	if (cond.good())
		cond = decoder.decode(in.data(), (Uint32) in.size(), (Uint8 *) out.data(),
				(Uint32) (out.size() * sizeof(Uint16)), OFFalse);
	if (cond.bad()) {
		throw_iio(env, cond.text());
		return NULL;
	}
	jshortArray result = env->NewShortArray((jsize) out.size());
	if (result)
		env->SetShortArrayRegion(result, 0, (jsize) out.size(), (const jshort *) out.data());
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_fr_zentelor_imageio_jpeg_JPEG12Writer_encode(JNIEnv *env, jobject self,
		jshortArray samples, jint width, jint height, jint bands, jint quality) {
	std::vector<Uint16> in(env->GetArrayLength(samples));
	env->GetShortArrayRegion(samples, 0, (jsize) in.size(), (jshort *) in.data());
	DJCodecParameter cp = codec_parameter();
	DJCompressIJG12Bit encoder(cp, EJM_sequential, (Uint8) (quality > 100 ? 100 : quality));
	Uint8 *to = NULL;
	Uint32 length = 0;
	OFCondition cond = encoder.encode((Uint16) width, (Uint16) height, bands == 3 ? EPI_RGB : EPI_Monochrome2,
			(Uint16) bands, in.data(), to, length);
	if (cond.bad()) {
		delete[] to;
		throw_iio(env, cond.text());
		return NULL;
	}
	jbyteArray result = new_bytes(env, to, length);
	delete[] to;
	return result;
}

/* Position of sample (y, x, c) in CharLS's buffer for the interleave mode. */
static size_t charls_index(int mode, size_t y, size_t x, size_t c, size_t w, size_t h, size_t nc) {
	switch (mode) {
	case 0: /* none */
		return (c * h + y) * w + x;
	case 1: /* line */
		return (y * nc + c) * w + x;
	default:
		return (y * w + x) * nc + c;
	}
}

JNIEXPORT jshortArray JNICALL Java_fr_zentelor_imageio_jpeg_JPEGLSReader_decode(JNIEnv *env, jobject self,
		jbyteArray stream, jint width, jint height, jint bands) {
	std::vector<unsigned char> in = bytes_of(env, stream);
	charls_jpegls_decoder *decoder = charls_jpegls_decoder_create();
	charls_frame_info fi;
	charls_interleave_mode mode = (charls_interleave_mode) 0;
	size_t size = 0;
	std::vector<unsigned char> buf;
	charls_jpegls_errc err = charls_jpegls_decoder_set_source_buffer(decoder, in.data(), in.size());
	if (CHARLS_OK(err))
		err = charls_jpegls_decoder_read_header(decoder);
	if (CHARLS_OK(err))
		err = charls_jpegls_decoder_get_frame_info(decoder, &fi);
	if (CHARLS_OK(err))
		err = charls_jpegls_decoder_get_interleave_mode(decoder, &mode);
	if (CHARLS_OK(err))
		err = charls_jpegls_decoder_get_destination_size(decoder, 0, &size);
	if (CHARLS_OK(err)) {
		buf.resize(size);
		err = charls_jpegls_decoder_decode_to_buffer(decoder, buf.data(), size, 0);
	}
	charls_jpegls_decoder_destroy(decoder);
	if (!CHARLS_OK(err)) {
		throw_iio(env, charls_get_error_message(err));
		return NULL;
	}
	size_t w = fi.width, h = fi.height, nc = fi.component_count;
	if ((jint) w != width || (jint) h != height || (jint) nc != bands) {
		throw_iio(env, "JPEG-LS frame does not match the frame header");
		return NULL;
	}
	std::vector<jshort> out(w * h * nc);
	for (size_t y = 0; y < h; y++)
		for (size_t x = 0; x < w; x++)
			for (size_t c = 0; c < nc; c++) {
				size_t i = charls_index((int) mode, y, x, c, w, h, nc);
				out[(y * w + x) * nc + c] = fi.bits_per_sample <= 8 ? buf[i] : ((Uint16 *) buf.data())[i];
			}
	jshortArray result = env->NewShortArray((jsize) out.size());
	if (result)
		env->SetShortArrayRegion(result, 0, (jsize) out.size(), out.data());
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_fr_zentelor_imageio_jpeg_JPEGLSWriter_encode(JNIEnv *env, jobject self,
		jshortArray samples, jint width, jint height, jint bands, jint precision, jint nearLossless,
		jint interleaving) {
	std::vector<jshort> in(env->GetArrayLength(samples));
	env->GetShortArrayRegion(samples, 0, (jsize) in.size(), in.data());
	size_t w = width, h = height, nc = bands, bytes = precision <= 8 ? 1 : 2;
	std::vector<unsigned char> src(w * h * nc * bytes);
	for (size_t y = 0; y < h; y++)
		for (size_t x = 0; x < w; x++)
			for (size_t c = 0; c < nc; c++) {
				size_t i = charls_index(interleaving, y, x, c, w, h, nc);
				Uint16 v = (Uint16) in[(y * w + x) * nc + c];
				if (bytes == 1)
					src[i] = (unsigned char) v;
				else
					((Uint16 *) src.data())[i] = v;
			}
	charls_jpegls_encoder *encoder = charls_jpegls_encoder_create();
	charls_frame_info fi = { (uint32_t) width, (uint32_t) height, precision, bands };
	size_t size = 0, written = 0;
	std::vector<unsigned char> dst;
	charls_jpegls_errc err = charls_jpegls_encoder_set_frame_info(encoder, &fi);
	if (CHARLS_OK(err))
		err = charls_jpegls_encoder_set_near_lossless(encoder, nearLossless);
	if (CHARLS_OK(err))
		err = charls_jpegls_encoder_set_interleave_mode(encoder, (charls_interleave_mode) interleaving);
	if (CHARLS_OK(err))
		err = charls_jpegls_encoder_get_estimated_destination_size(encoder, &size);
	if (CHARLS_OK(err)) {
		dst.resize(size);
		err = charls_jpegls_encoder_set_destination_buffer(encoder, dst.data(), size);
	}
	if (CHARLS_OK(err))
		err = charls_jpegls_encoder_encode_from_buffer(encoder, src.data(), src.size(), 0);
	if (CHARLS_OK(err))
		err = charls_jpegls_encoder_get_bytes_written(encoder, &written);
	charls_jpegls_encoder_destroy(encoder);
	if (!CHARLS_OK(err)) {
		throw_iio(env, charls_get_error_message(err));
		return NULL;
	}
	return new_bytes(env, dst.data(), written);
}

}
