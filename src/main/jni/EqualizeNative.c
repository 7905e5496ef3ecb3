/*
 * EqualizeNative.c - native image processing behind Elabora and Elaborazione.
 * Reads a PNG or JPEG with stb_image, works on grey levels (mean of R,G,B) and
 * writes a JPEG into OUTDIR. Modes:
 *   1 output.jpg        histogram equalization
 *   2 histImage.jpg     picture of the grey-level histogram
 *   3 medianfilter.jpg  3x3 median
 *   4 subline.jpg       each row minus its mean
 *   5 subline_col.jpg   each column minus its mean
 *   6 colormap.jpg      false colour
 *   7 planeMat.jpg      least-squares plane removed
 * An unreadable file or an unknown mode writes nothing.
 */
#define STB_IMAGE_IMPLEMENTATION
#define STB_IMAGE_WRITE_IMPLEMENTATION
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>
#include <sys/stat.h>
#include "stb_image.h"
#include "stb_image_write.h"

#define OUTDIR "/mnt/sdcard/DCIM/AndroidAFM/"
#define QUALITY 95
#define HIST_H 200

static const char *names[] = { NULL, "output", "histImage", "medianfilter",
    "subline", "subline_col", "colormap", "planeMat" };

/* Creates every missing directory of dir (like mkdir -p). */
static void mkdirs(const char *dir)
{
    char p[256];
    size_t i;

    snprintf(p, sizeof p, "%s", dir);
    for (i = 1; p[i] != '\0'; i++) {
        if (p[i] == '/') {
            p[i] = '\0';
            mkdir(p, 0775);
            p[i] = '/';
        }
    }
    mkdir(p, 0775);
}

static unsigned char clamp255(double v)
{
    return v <= 0 ? 0 : v >= 255 ? 255 : (unsigned char) (v + 0.5);
}

/* Stretches v linearly to 0..255 (min->0, max->255); a constant input
 * (range below 1e-6, i.e. nothing left after the subtraction) gives all 128. */
static void stretch(const double *v, unsigned char *o, int n)
{
    double lo = v[0], hi = v[0];
    int i;

    for (i = 1; i < n; i++) {
        if (v[i] < lo) lo = v[i];
        if (v[i] > hi) hi = v[i];
    }
    for (i = 0; i < n; i++)
        o[i] = hi - lo < 1e-6 ? 128 : clamp255((v[i] - lo) * 255.0 / (hi - lo));
}

/* CDF-based equalization; a constant image is left unchanged. */
static void equalize(const unsigned char *g, unsigned char *o, int n)
{
    long cdf[256] = { 0 };
    long min = 0;
    int i;

    for (i = 0; i < n; i++) cdf[g[i]]++;
    for (i = 1; i < 256; i++) cdf[i] += cdf[i - 1];
    for (i = 0; i < 256 && min == 0; i++) min = cdf[i];
    for (i = 0; i < n; i++)
        o[i] = n == min ? g[i] : clamp255((cdf[g[i]] - min) * 255.0 / (n - min));
}

/* 256 x HIST_H picture: one dark bar per level on white, scaled to the tallest. */
static void histogram(const unsigned char *g, unsigned char *o, int n)
{
    long h[256] = { 0 }, max = 1;
    int i, x, y, bar;

    for (i = 0; i < n; i++) h[g[i]]++;
    for (i = 0; i < 256; i++) if (h[i] > max) max = h[i];
    memset(o, 255, 256 * HIST_H);
    for (x = 0; x < 256; x++) {
        bar = (int) ((double) h[x] * HIST_H / max + 0.5);
        for (y = HIST_H - bar; y < HIST_H; y++) o[y * 256 + x] = 0;
    }
}

static int clampi(int v, int lo, int hi)
{
    return v < lo ? lo : v > hi ? hi : v;
}

/* 3x3 median; neighbours outside the image are taken from the nearest edge. */
static void median(const unsigned char *g, unsigned char *o, int w, int h)
{
    unsigned char k[9], t;
    int x, y, dx, dy, i, j, n;

    for (y = 0; y < h; y++) {
        for (x = 0; x < w; x++) {
            n = 0;
            for (dy = -1; dy <= 1; dy++)
                for (dx = -1; dx <= 1; dx++)
                    k[n++] = g[clampi(y + dy, 0, h - 1) * w + clampi(x + dx, 0, w - 1)];
            for (i = 1; i < 9; i++)
                for (j = i; j > 0 && k[j - 1] > k[j]; j--) {
                    t = k[j]; k[j] = k[j - 1]; k[j - 1] = t;
                }
            o[y * w + x] = k[4];
        }
    }
}

/* Subtracts from v the mean of each row (cols == 0) or of each column (cols == 1). */
static void sub_mean(double *v, int w, int h, int cols)
{
    int lines = cols ? w : h, len = cols ? h : w;
    int step = cols ? w : 1, next = cols ? 1 : w;
    int l, i;
    double s;

    for (l = 0; l < lines; l++) {
        double *p = v + l * next;
        for (s = 0, i = 0; i < len; i++) s += p[i * step];
        s /= len;
        for (i = 0; i < len; i++) p[i * step] -= s;
    }
}

/* Removes the least-squares plane a*x+b*y+c. On a full grid the centred
 * coordinates are orthogonal, so a, b and c are fitted independently. */
static void sub_plane(double *v, int w, int h)
{
    double xm = (w - 1) / 2.0, ym = (h - 1) / 2.0;
    double sz = 0, sxz = 0, syz = 0, sxx = 0, syy = 0, a, b, c;
    int x, y;

    for (y = 0; y < h; y++)
        for (x = 0; x < w; x++) {
            double z = v[y * w + x];
            sz += z;
            sxz += (x - xm) * z;
            syz += (y - ym) * z;
            sxx += (x - xm) * (x - xm);
            syy += (y - ym) * (y - ym);
        }
    a = sxx > 0 ? sxz / sxx : 0;
    b = syy > 0 ? syz / syy : 0;
    c = sz / ((double) w * h);
    for (y = 0; y < h; y++)
        for (x = 0; x < w; x++)
            v[y * w + x] -= a * (x - xm) + b * (y - ym) + c;
}

/* False colour ramp black -> blue -> red -> yellow -> white, 3 bytes per pixel. */
static void colormap(const unsigned char *g, unsigned char *o, int n)
{
    static const double key[5][3] = { { 0, 0, 0 }, { 0, 0, 255 }, { 255, 0, 0 },
        { 255, 255, 0 }, { 255, 255, 255 } };
    int i, c, k;
    double pos, f;

    for (i = 0; i < n; i++) {
        pos = g[i] * 4.0 / 255.0;
        k = pos >= 4 ? 3 : (int) pos;
        f = pos - k;
        for (c = 0; c < 3; c++)
            o[3 * i + c] = clamp255(key[k][c] + (key[k + 1][c] - key[k][c]) * f);
    }
}

static void process(const char *path, int mode)
{
    unsigned char *rgb, *g, *o;
    double *v = NULL;
    int w, h, comp, n, i, ow, oh, oc = 1;
    int stretched = mode == 4 || mode == 5 || mode == 7;
    char out[256];

    if (mode < 1 || mode > 7 || path == NULL)
        return;
    rgb = stbi_load(path, &w, &h, &comp, 3);
    if (rgb == NULL)
        return;
    n = w * h;
    ow = mode == 2 ? 256 : w;
    oh = mode == 2 ? HIST_H : h;
    g = malloc(n);
    o = malloc((size_t) ow * oh * 3);
    if (stretched)
        v = malloc(sizeof(double) * n);
    if (g == NULL || o == NULL || (stretched && v == NULL))
        goto done;
    for (i = 0; i < n; i++) {
        g[i] = (unsigned char) ((rgb[3 * i] + rgb[3 * i + 1] + rgb[3 * i + 2] + 1) / 3);
        if (v != NULL) v[i] = g[i];
    }
    switch (mode) {
    case 1: equalize(g, o, n); break;
    case 2: histogram(g, o, n); break;
    case 3: median(g, o, w, h); break;
    case 4: sub_mean(v, w, h, 0); break;
    case 5: sub_mean(v, w, h, 1); break;
    case 6: colormap(g, o, n); oc = 3; break;
    case 7: sub_plane(v, w, h); break;
    }
    if (v != NULL)
        stretch(v, o, n);
    mkdirs(OUTDIR);
    snprintf(out, sizeof out, "%s%s.jpg", OUTDIR, names[mode]);
    stbi_write_jpg(out, ow, oh, oc, o, QUALITY);
done:
    stbi_image_free(rgb);
    free(g);
    free(o);
    free(v);
}

static void run(JNIEnv *env, jstring nomefile, int mode)
{
    const char *path;

    if (nomefile == NULL)
        return;
    path = (*env)->GetStringUTFChars(env, nomefile, NULL);
    if (path == NULL)
        return;
    process(path, mode);
    (*env)->ReleaseStringUTFChars(env, nomefile, path);
}

JNIEXPORT void JNICALL Java_it_bratenia_androidafm_Elaborazione_Elabora_EqualizeNative(
    JNIEnv *env, jclass cls, jstring nomefile, jint modo)
{
    (void) cls;
    run(env, nomefile, (int) modo);
}

JNIEXPORT void JNICALL Java_it_bratenia_androidafm_Elaborazione_Elaborazione_EqualizeNative(
    JNIEnv *env, jclass cls, jstring nomefile)
{
    (void) cls;
    run(env, nomefile, 1);
}
