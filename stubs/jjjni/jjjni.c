/*
 * Stand-in for the native library "jjjni" of fr.zentelor.imageio.jpeg, which cannot be had.
 * It is not the original: it only carries the native methods that the Java classes declare and
 * hands the coding on to libraries that Debian serves: OpenJPEG for JPEG 2000.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openjpeg.h>

/* A growable memory buffer, read or written through an OpenJPEG stream. */
typedef struct {
	unsigned char *data;
	OPJ_SIZE_T size, pos, cap;
} membuf;

static OPJ_SIZE_T mem_read(void *dst, OPJ_SIZE_T n, void *user) {
	membuf *m = user;
	if (m->pos >= m->size)
		return (OPJ_SIZE_T) -1;
	if (n > m->size - m->pos)
		n = m->size - m->pos;
	memcpy(dst, m->data + m->pos, n);
	m->pos += n;
	return n;
}

static OPJ_SIZE_T mem_write(void *src, OPJ_SIZE_T n, void *user) {
	membuf *m = user;
	if (m->pos + n > m->cap) {
		OPJ_SIZE_T cap = m->cap ? m->cap : 65536;
		while (cap < m->pos + n)
			cap *= 2;
		unsigned char *d = realloc(m->data, cap);
		if (!d)
			return (OPJ_SIZE_T) -1;
		m->data = d;
		m->cap = cap;
	}
	memcpy(m->data + m->pos, src, n);
	m->pos += n;
	if (m->pos > m->size)
		m->size = m->pos;
	return n;
}

static OPJ_OFF_T mem_skip(OPJ_OFF_T n, void *user) {
	membuf *m = user;
	if (n < 0 && (OPJ_SIZE_T) -n > m->pos)
		return -1;
	m->pos += n;
	return n;
}

static OPJ_BOOL mem_seek(OPJ_OFF_T n, void *user) {
	membuf *m = user;
	if (n < 0)
		return OPJ_FALSE;
	m->pos = n;
	return OPJ_TRUE;
}

static opj_stream_t *mem_stream(membuf *m, int input) {
	opj_stream_t *s = opj_stream_create(65536, input ? OPJ_TRUE : OPJ_FALSE);
	opj_stream_set_user_data(s, m, NULL);
	opj_stream_set_user_data_length(s, m->size);
	opj_stream_set_read_function(s, mem_read);
	opj_stream_set_write_function(s, mem_write);
	opj_stream_set_skip_function(s, mem_skip);
	opj_stream_set_seek_function(s, mem_seek);
	return s;
}

/* The first error message of a coding run; a truncated stream counts as an error. */
typedef struct {
	char message[256];
	int failed;
} status;

static void on_error(const char *msg, void *user) {
	status *st = user;
	if (!st->failed) {
		strncpy(st->message, msg, sizeof st->message - 1);
		st->failed = 1;
	}
}

static void on_warning(const char *msg, void *user) {
	if (strstr(msg, "runcated") || strstr(msg, "too short") || strstr(msg, "not enough"))
		on_error(msg, user);
}

static void throw_iio(JNIEnv *env, const char *msg) {
	if ((*env)->ExceptionCheck(env))
		return;
	jclass c = (*env)->FindClass(env, "javax/imageio/IIOException");
	if (c)
		(*env)->ThrowNew(env, c, msg && *msg ? msg : "JPEG 2000 coding failed");
}

/* Reads the rest of an ImageInputStream from pos into m. Returns 0 on a Java exception. */
static int read_stream(JNIEnv *env, jobject iis, jlong pos, membuf *m) {
	jclass c = (*env)->GetObjectClass(env, iis);
	jmethodID seek = (*env)->GetMethodID(env, c, "seek", "(J)V");
	jmethodID read = (*env)->GetMethodID(env, c, "read", "([BII)I");
	(*env)->CallVoidMethod(env, iis, seek, pos);
	if ((*env)->ExceptionCheck(env))
		return 0;
	jbyteArray buf = (*env)->NewByteArray(env, 65536);
	memset(m, 0, sizeof *m);
	while (1) {
		jint n = (*env)->CallIntMethod(env, iis, read, buf, 0, 65536);
		if ((*env)->ExceptionCheck(env))
			return 0;
		if (n < 0)
			break;
		if (m->size + n > m->cap) {
			m->cap = (m->size + n) * 2;
			m->data = realloc(m->data, m->cap);
		}
		(*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *) m->data + m->size);
		m->size += n;
	}
	return 1;
}

/* Writes m to an ImageOutputStream at its position; the stream is left after the data. */
static void write_stream(JNIEnv *env, jobject ios, membuf *m) {
	jclass c = (*env)->GetObjectClass(env, ios);
	jmethodID write = (*env)->GetMethodID(env, c, "write", "([B)V");
	jbyteArray arr = (*env)->NewByteArray(env, (jsize) m->size);
	if (!arr)
		return;
	(*env)->SetByteArrayRegion(env, arr, 0, (jsize) m->size, (jbyte *) m->data);
	(*env)->CallVoidMethod(env, ios, write, arr);
}

JNIEXPORT void JNICALL Java_fr_zentelor_imageio_jpeg_Plugin_initialize(JNIEnv *env, jclass cls) {
}

static int ceil_div(int a, int b) {
	return (a + b - 1) / b;
}

JNIEXPORT void JNICALL Java_fr_zentelor_imageio_jpeg_JPEG2000Reader_decode(JNIEnv *env, jobject self,
		jlong codestreamPos, jint srcX, jint srcY, jint width, jint height, jobject dst, jint dstX, jint dstY,
		jint reduce, jint layerLimit, jint xSub, jint ySub, jintArray sourceBands, jintArray destinationBands) {
	jclass readerClass = (*env)->GetObjectClass(env, self);
	jmethodID getInput = (*env)->GetMethodID(env, readerClass, "getInput", "()Ljava/lang/Object;");
	jobject iis = (*env)->CallObjectMethod(env, self, getInput);
	membuf m;
	if (!read_stream(env, iis, codestreamPos, &m)) {
		free(m.data);
		return;
	}
	status st = { "", 0 };
	opj_dparameters_t params;
	opj_set_default_decoder_parameters(&params);
	params.cp_reduce = reduce;
	params.cp_layer = layerLimit;
	opj_codec_t *codec = opj_create_decompress(OPJ_CODEC_J2K);
	opj_set_error_handler(codec, on_error, &st);
	opj_set_warning_handler(codec, on_warning, &st);
	opj_stream_t *stream = mem_stream(&m, 1);
	opj_image_t *image = NULL;
	/* Output pixel (x, y) is full-resolution sample (srcX + x * xSub << reduce, ...), which lies in
	 * sample (rx0 + x * xSub, ry0 + y * ySub) of the reduced reference grid, rx0 = floor(srcX / 2^reduce),
	 * and a component subsampled by (dx, dy) holds it at (that / dx, that / dy). The decode area
	 * starts at the first component sample needed and ends 2^reduce - 1 past the region, so that
	 * ceil(width / (xSub << reduce)) columns are decoded. */
	int rx0 = srcX >> reduce, ry0 = srcY >> reduce;
	OPJ_INT32 ax0 = srcX, ay0 = srcY, ax1 = srcX + width + (1 << reduce) - 1, ay1 = srcY + height + (1 << reduce) - 1;
	int ok = opj_setup_decoder(codec, &params) && opj_read_header(stream, codec, &image) && !st.failed;
	if (ok) {
		/* not before the reduced image's origin */
		rx0 = rx0 < ceil_div(image->x0, 1 << reduce) ? ceil_div(image->x0, 1 << reduce) : rx0;
		ry0 = ry0 < ceil_div(image->y0, 1 << reduce) ? ceil_div(image->y0, 1 << reduce) : ry0;
		for (OPJ_UINT32 c = 0; c < image->numcomps; c++) {
			OPJ_INT32 dx = image->comps[c].dx, dy = image->comps[c].dy;
			if (rx0 / dx * dx << reduce < ax0)
				ax0 = rx0 / dx * dx << reduce;
			if (ry0 / dy * dy << reduce < ay0)
				ay0 = ry0 / dy * dy << reduce;
		}
		ax0 = ax0 < (OPJ_INT32) image->x0 ? (OPJ_INT32) image->x0 : ax0;
		ay0 = ay0 < (OPJ_INT32) image->y0 ? (OPJ_INT32) image->y0 : ay0;
		ax1 = ax1 > (OPJ_INT32) image->x1 ? (OPJ_INT32) image->x1 : ax1;
		ay1 = ay1 > (OPJ_INT32) image->y1 ? (OPJ_INT32) image->y1 : ay1;
	}
	ok = ok && opj_set_decode_area(codec, image, ax0, ay0, ax1, ay1)
			&& opj_decode(codec, stream, image) && opj_end_decompress(codec, stream) && !st.failed;
	if (ok) {
		jint nb = (*env)->GetArrayLength(env, sourceBands);
		jint *src = (*env)->GetIntArrayElements(env, sourceBands, NULL);
		jint *dstBands = destinationBands ? (*env)->GetIntArrayElements(env, destinationBands, NULL) : NULL;
		int outW = ceil_div(width, xSub << reduce), outH = ceil_div(height, ySub << reduce);
		jint *samples = malloc(sizeof(jint) * (size_t) outW * outH);
		jmethodID setSamples = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dst), "setSamples",
				"(IIIII[I)V");
		jintArray arr = (*env)->NewIntArray(env, outW * outH);
		for (int b = 0; b < nb && !(*env)->ExceptionCheck(env); b++) {
			if (src[b] < 0 || src[b] >= (int) image->numcomps) {
				throw_iio(env, "Invalid source band");
				break;
			}
			opj_image_comp_t *comp = &image->comps[src[b]];
			/* the component's origin is kept at full resolution */
			int cx0 = ceil_div(comp->x0, 1 << reduce), cy0 = ceil_div(comp->y0, 1 << reduce);
			for (int y = 0; y < outH; y++)
				for (int x = 0; x < outW; x++) {
					int cx = (rx0 + x * xSub) / (int) comp->dx - cx0, cy = (ry0 + y * ySub) / (int) comp->dy - cy0;
					cx = cx < 0 ? 0 : cx >= (int) comp->w ? (int) comp->w - 1 : cx;
					cy = cy < 0 ? 0 : cy >= (int) comp->h ? (int) comp->h - 1 : cy;
					samples[y * outW + x] = comp->data[cy * comp->w + cx];
				}
			(*env)->SetIntArrayRegion(env, arr, 0, outW * outH, samples);
			(*env)->CallVoidMethod(env, dst, setSamples, dstX, dstY, outW, outH, dstBands ? dstBands[b] : b, arr);
		}
		free(samples);
		(*env)->ReleaseIntArrayElements(env, sourceBands, src, JNI_ABORT);
		if (dstBands)
			(*env)->ReleaseIntArrayElements(env, destinationBands, dstBands, JNI_ABORT);
	} else {
		throw_iio(env, st.message);
	}
	if (image)
		opj_image_destroy(image);
	opj_stream_destroy(stream);
	opj_destroy_codec(codec);
	free(m.data);
}

JNIEXPORT void JNICALL Java_fr_zentelor_imageio_jpeg_JPEG2000Writer_encode(JNIEnv *env, jobject self,
		jobject rimg, jobject ios, jboolean jp2, jboolean qualityIsBitRate, jfloatArray qualities, jint maxCSSize,
		jboolean irreversible, jint numResolutions, jint srcX, jint srcY, jint srcWidth, jint srcHeight,
		jint xSub, jint ySub, jobject cm, jintArray sourceBands) {
	/* samples of the source region */
	jclass awtRect = (*env)->FindClass(env, "java/awt/Rectangle");
	jobject rect = (*env)->NewObject(env, awtRect, (*env)->GetMethodID(env, awtRect, "<init>", "(IIII)V"),
			srcX, srcY, srcWidth, srcHeight);
	jobject raster = (*env)->CallObjectMethod(env, rimg, (*env)->GetMethodID(env,
			(*env)->GetObjectClass(env, rimg), "getData", "(Ljava/awt/Rectangle;)Ljava/awt/image/Raster;"), rect);
	if ((*env)->ExceptionCheck(env))
		return;
	jclass rasterClass = (*env)->GetObjectClass(env, raster);
	jobject sm = (*env)->CallObjectMethod(env, raster, (*env)->GetMethodID(env, rasterClass, "getSampleModel",
			"()Ljava/awt/image/SampleModel;"));
	jclass smClass = (*env)->GetObjectClass(env, sm);
	jint dataType = (*env)->CallIntMethod(env, sm, (*env)->GetMethodID(env, smClass, "getDataType", "()I"));
	jmethodID sampleSize = (*env)->GetMethodID(env, smClass, "getSampleSize", "(I)I");
	jmethodID getSamples = (*env)->GetMethodID(env, rasterClass, "getSamples", "(IIIII[I)[I");
	jmethodID componentSize = NULL;
	int isRGB = 0, isGray = 0, isYCC = 0, cmComponents = 0, csComponents = 0, alphaBand = -1, alphas = 0;
	if (cm) {
		jclass cmClass = (*env)->GetObjectClass(env, cm);
		componentSize = (*env)->GetMethodID(env, cmClass, "getComponentSize", "(I)I");
		cmComponents = (*env)->CallIntMethod(env, cm, (*env)->GetMethodID(env, cmClass, "getNumComponents", "()I"));
		if ((*env)->CallBooleanMethod(env, cm, (*env)->GetMethodID(env, cmClass, "hasAlpha", "()Z")))
			alphaBand = cmComponents - 1; /* alpha is the colour model's last component */
		jobject cs = (*env)->CallObjectMethod(env, cm, (*env)->GetMethodID(env, cmClass, "getColorSpace",
				"()Ljava/awt/color/ColorSpace;"));
		jclass csClass = (*env)->FindClass(env, "java/awt/color/ColorSpace");
		isRGB = (*env)->CallBooleanMethod(env, cs, (*env)->GetMethodID(env, csClass, "isCS_sRGB", "()Z"));
		csComponents = (*env)->CallIntMethod(env, cs, (*env)->GetMethodID(env, csClass, "getNumComponents", "()I"));
		isGray = (*env)->IsSameObject(env, cs, (*env)->CallStaticObjectMethod(env, csClass, (*env)->GetStaticMethodID(env,
				csClass, "getInstance", "(I)Ljava/awt/color/ColorSpace;"), 1003 /* ColorSpace.CS_GRAY */));
		isYCC = (*env)->IsInstanceOf(env, cs, (*env)->FindClass(env, "fr/zentelor/imageio/jpeg/sYCC"));
	}
	jint nb = (*env)->GetArrayLength(env, sourceBands);
	jint *bands = (*env)->GetIntArrayElements(env, sourceBands, NULL);
	for (int b = 0; b < nb; b++)
		alphas += bands[b] == alphaBand;
	/* The colour space is the colour model's where it describes the bands written: sRGB, grey or sYCC,
	 * the ones OpenJPEG can say in JP2; bands without one are grey or sRGB by their count. */
	int described = cm && csComponents + alphas == nb;
	OPJ_COLOR_SPACE space = !described ? (nb < 3 ? OPJ_CLRSPC_GRAY : OPJ_CLRSPC_SRGB) : isRGB ? OPJ_CLRSPC_SRGB
			: isGray ? OPJ_CLRSPC_GRAY : isYCC ? OPJ_CLRSPC_SYCC : OPJ_CLRSPC_UNSPECIFIED;
	if (jp2 && space == OPJ_CLRSPC_UNSPECIFIED) {
		(*env)->ReleaseIntArrayElements(env, sourceBands, bands, JNI_ABORT);
		throw_iio(env, "The colour space of the image cannot be written in a JP2 file");
		return;
	}
	int w = ceil_div(srcWidth, xSub), h = ceil_div(srcHeight, ySub);
	opj_image_cmptparm_t *cp = calloc((unsigned) nb, sizeof *cp);
	for (int b = 0; b < nb; b++) {
		int prec = b < cmComponents ? (*env)->CallIntMethod(env, cm, componentSize, b)
				: (*env)->CallIntMethod(env, sm, sampleSize, bands[b]);
		cp[b].prec = prec;
		cp[b].sgnd = dataType == 2; /* DataBuffer.TYPE_SHORT */
		cp[b].dx = cp[b].dy = 1;
		cp[b].w = w;
		cp[b].h = h;
	}
	opj_image_t *image = opj_image_create(nb, cp, space);
	free(cp);
	for (int b = 0; b < nb; b++)
		image->comps[b].alpha = bands[b] == alphaBand;
	image->x1 = w;
	image->y1 = h;
	jintArray row = (*env)->NewIntArray(env, srcWidth);
	jint *tmp = malloc(sizeof(jint) * srcWidth);
	for (int b = 0; b < nb && !(*env)->ExceptionCheck(env); b++)
		for (int y = 0; y < h && !(*env)->ExceptionCheck(env); y++) {
			(*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, raster, getSamples, srcX, srcY + y * ySub,
					srcWidth, 1, bands[b], row));
			(*env)->GetIntArrayRegion(env, row, 0, srcWidth, tmp);
			for (int x = 0; x < w; x++)
				image->comps[b].data[y * w + x] = tmp[x * xSub];
		}
	free(tmp);
	(*env)->ReleaseIntArrayElements(env, sourceBands, bands, JNI_ABORT);
	if ((*env)->ExceptionCheck(env)) {
		opj_image_destroy(image);
		return;
	}

	opj_cparameters_t params;
	opj_set_default_encoder_parameters(&params);
	jint nq = (*env)->GetArrayLength(env, qualities);
	jfloat *q = (*env)->GetFloatArrayElements(env, qualities, NULL);
	params.tcp_numlayers = nq;
	for (int i = 0; i < nq; i++) {
		if (qualityIsBitRate) {
			/* a bit rate is the share of the original size; 1.0 keeps everything */
			params.tcp_rates[i] = q[i] >= 1.0f ? 0 : 1.0f / q[i];
			params.cp_disto_alloc = 1;
		} else {
			params.tcp_distoratio[i] = q[i];
			params.cp_fixed_quality = 1;
		}
	}
	(*env)->ReleaseFloatArrayElements(env, qualities, q, JNI_ABORT);
	params.irreversible = irreversible ? 1 : 0;
	params.max_cs_size = maxCSSize;
	/* the resolution count is bounded by the image size */
	int n = numResolutions < 1 ? 1 : numResolutions;
	while (n > 1 && ((w >> (n - 1)) == 0 || (h >> (n - 1)) == 0))
		n--;
	params.numresolution = n;
	params.tcp_mct = nb >= 3 && space == OPJ_CLRSPC_SRGB ? 1 : 0;

	status st = { "", 0 };
	opj_codec_t *codec = opj_create_compress(jp2 ? OPJ_CODEC_JP2 : OPJ_CODEC_J2K);
	opj_set_error_handler(codec, on_error, &st);
	membuf m;
	memset(&m, 0, sizeof m);
	opj_stream_t *stream = mem_stream(&m, 0);
	int ok = opj_setup_encoder(codec, &params, image) && opj_start_compress(codec, image, stream)
			&& opj_encode(codec, stream) && opj_end_compress(codec, stream) && !st.failed;
	opj_stream_destroy(stream);
	if (ok)
		write_stream(env, ios, &m);
	else
		throw_iio(env, st.message);
	free(m.data);
	opj_destroy_codec(codec);
	opj_image_destroy(image);
}
