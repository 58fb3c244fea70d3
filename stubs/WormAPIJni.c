/*
 * Plain stand-in for the TSE device and its native library (WormAPIJni), which can't be had here.
 * It implements only the com.dravozo.wormapi.WormAPIJNI natives that this program's jobs reach.
 * Its signatures are no real cryptographic signatures: they are an FNV-1a-64 hash of the serial,
 * the signature counter, the log time, the process type and the process data.
 *
 * The string given to new WormStore(...) names a folder: the TSE's lasting state (serial number,
 * setup done, registered client id, transaction and signature counters) is kept in the file
 * tse-state there. As on a device after power-up, self test passed, valid time and CTSS start
 * false in each process. Errors are thrown as com.dravozo.wormapi.WormException(WormError code).
 */
#include <jni.h>
#include <limits.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#include "com_dravozo_wormapi_WormAPIJNI.h"

#define FN(type, name) JNIEXPORT type JNICALL Java_com_dravozo_wormapi_WormAPIJNI_##name

#define SERIAL_LEN 16
#define SIGNATURE_LEN 8
#define MAX_STARTED 16
#define MAX_SIGNATURES 20000000LL
#define CAPACITY 8000000000LL
#define SELF_TEST_INTERVAL 90000

/* WormError codes */
#define WORM_ERROR_NO_WORM_CARD 0x2
#define WORM_ERROR_IO 0x3
#define WORM_ERROR_TRANSACTION_NOT_STARTED 0x1008
#define WORM_ERROR_MAX_PARALLEL_TRANSACTIONS 0x1009
#define WORM_ERROR_CLIENT_NOT_REGISTERED 0x1011

typedef struct Tse {
  char file[PATH_MAX + 16];
  /* lasting state, kept in the file */
  unsigned char serial[SERIAL_LEN];
  int setup;
  long long transactions, signatures;
  char client[256];
  /* state of this process */
  int selfTestPassed, validTime, ctss;
  long long time, timeSetAt;
  long long started[MAX_STARTED];
  int startedCount;
  struct Tse *next;
} Tse;

typedef struct {
  long long logTime, transactionNumber, signatureCounter;
  unsigned char serial[SERIAL_LEN], signature[SIGNATURE_LEN];
} Response;

/* One TSE per folder, shared by all WormStores of this process. */
static Tse *tses;

static void fail(JNIEnv *env, int code) {
  jclass cls = (*env)->FindClass(env, "com/dravozo/wormapi/WormException");
  (*env)->Throw(env, (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(I)V"), code));
}

static long long seconds(void) {
  struct timespec ts;
  clock_gettime(CLOCK_MONOTONIC, &ts);
  return ts.tv_sec;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *b, int n) {
  jbyteArray a = (*env)->NewByteArray(env, n);
  (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)b);
  return a;
}

static int save(Tse *t) {
  FILE *f = fopen(t->file, "w");
  if (!f)
    return 0;
  fprintf(f, "serial ");
  for (int i = 0; i < SERIAL_LEN; i++)
    fprintf(f, "%02x", t->serial[i]);
  fprintf(f, "\nsetup %d\ntransactions %lld\nsignatures %lld\nclient %s\n", t->setup, t->transactions, t->signatures, t->client);
  return fclose(f) == 0;
}

static int load(Tse *t, FILE *f) {
  char hex[2 * SERIAL_LEN + 1] = "";
  int n = fscanf(f, "serial %32s setup %d transactions %lld signatures %lld client %255[^\n]", hex, &t->setup, &t->transactions, &t->signatures, t->client);
  fclose(f);
  for (int i = 0; i < SERIAL_LEN; i++)
    if (sscanf(hex + 2 * i, "%2hhx", &t->serial[i]) != 1)
      return 0;
  return n >= 4;
}

/* A new TSE: its serial number is made once, when its file is first written. */
static int create(Tse *t) {
  FILE *random = fopen("/dev/urandom", "rb");
  int made = random && fread(t->serial, 1, SERIAL_LEN, random) == SERIAL_LEN;
  if (random)
    fclose(random);
  return made && save(t);
}

static uint64_t fnv(uint64_t h, const void *data, size_t n) {
  for (size_t i = 0; i < n; i++)
    h = (h ^ ((const unsigned char *)data)[i]) * 1099511628211ULL;
  return h;
}

/* Counts one signature and signs the given process type and data. */
static jlong sign(JNIEnv *env, Tse *t, long long number, jbyteArray data, jstring what) {
  Response *r = malloc(sizeof *r);
  r->transactionNumber = number;
  r->signatureCounter = ++t->signatures;
  r->logTime = t->time + (seconds() - t->timeSetAt);
  memcpy(r->serial, t->serial, SERIAL_LEN);
  if (!save(t)) {
    free(r);
    fail(env, WORM_ERROR_IO);
    return 0;
  }
  uint64_t h = fnv(14695981039346656037ULL, r->serial, SERIAL_LEN);
  h = fnv(h, &r->signatureCounter, sizeof r->signatureCounter);
  h = fnv(h, &r->logTime, sizeof r->logTime);
  const char *type = (*env)->GetStringUTFChars(env, what, NULL);
  h = fnv(h, type, strlen(type));
  (*env)->ReleaseStringUTFChars(env, what, type);
  jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
  h = fnv(h, d, (*env)->GetArrayLength(env, data));
  (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
  for (int i = 0; i < SIGNATURE_LEN; i++)
    r->signature[i] = (unsigned char)(h >> (56 - 8 * i));
  return (jlong)(intptr_t)r;
}

FN(void, swig_1module_1init)(JNIEnv *env, jclass cls) {}

FN(jstring, WormStore_1signatureAlgorithm)(JNIEnv *env, jclass cls) {
  return (*env)->NewStringUTF(env, "FNV-1a-64");
}

FN(jlong, new_1WormStore)(JNIEnv *env, jclass cls, jstring jpath) {
  char dir[PATH_MAX], file[PATH_MAX + 16];
  struct stat st;
  const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
  int found = realpath(path, dir) != NULL && stat(dir, &st) == 0 && S_ISDIR(st.st_mode);
  (*env)->ReleaseStringUTFChars(env, jpath, path);
  if (!found) {
    fail(env, WORM_ERROR_NO_WORM_CARD);
    return 0;
  }
  snprintf(file, sizeof file, "%s/tse-state", dir);
  Tse *t;
  for (t = tses; t && strcmp(t->file, file); t = t->next)
    ;
  if (t)
    return (jlong)(intptr_t)t;
  t = calloc(1, sizeof *t);
  strcpy(t->file, file);
  FILE *f = fopen(file, "r");
  if (!(f ? load(t, f) : create(t))) {
    free(t);
    fail(env, WORM_ERROR_IO);
    return 0;
  }
  t->next = tses;
  tses = t;
  return (jlong)(intptr_t)t;
}

/* The TSE stays known to the process; a later WormStore on the same folder finds it. */
FN(void, delete_1WormStore)(JNIEnv *env, jclass cls, jlong ptr) {}

/* A WormInformation is a copy of the TSE's state at the time of the call. */
FN(jlong, WormStore_1info)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
  Tse *copy = malloc(sizeof *copy);
  *copy = *(Tse *)(intptr_t)ptr;
  return (jlong)(intptr_t)copy;
}

FN(void, delete_1WormInformation)(JNIEnv *env, jclass cls, jlong ptr) {
  free((Tse *)(intptr_t)ptr);
}

#define INFO(type, name, value) \
  FN(type, WormInformation_1##name)(JNIEnv *env, jclass cls, jlong ptr, jobject self) { \
    Tse *t = (Tse *)(intptr_t)ptr; \
    (void)t; \
    return (type)(value); \
  }

INFO(jboolean, hasValidTime, t->validTime)
INFO(jboolean, hasPassedSelfTest, t->selfTestPassed)
INFO(jint, initializationState, t->setup)
INFO(jboolean, hasChangedPuk, t->setup)
INFO(jboolean, hasChangedAdminPin, t->setup)
INFO(jboolean, hasChangedTimeAdminPin, t->setup)
INFO(jlong, capacity, CAPACITY)
INFO(jlong, createdSignatures, t->signatures)
INFO(jlong, maxRegisteredClients, 1)
INFO(jlong, registeredClients, t->setup)
INFO(jlong, maxStartedTransactions, MAX_STARTED)
INFO(jlong, startedTransactions, t->startedCount)
INFO(jlong, remainingSignatures, MAX_SIGNATURES - t->signatures)
INFO(jlong, timeUntilNextSelfTest, t->selfTestPassed ? SELF_TEST_INTERVAL : 0)
INFO(jlong, maxUpdateDelay, 45)
INFO(jlong, maxTimeSynchronizationDelay, 300)
INFO(jlong, tarExportSize, 0)
INFO(jboolean, isCtssInterfaceActive, t->ctss)
INFO(jbyteArray, tseSerialNumber, bytes(env, t->serial, SERIAL_LEN))

/* The public key is made from the serial: 0x04, the serial, the serial's complement. */
FN(jbyteArray, WormInformation_1tsePublicKey)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
  Tse *t = (Tse *)(intptr_t)ptr;
  unsigned char key[1 + 2 * SERIAL_LEN];
  key[0] = 0x04;
  for (int i = 0; i < SERIAL_LEN; i++) {
    key[1 + i] = t->serial[i];
    key[1 + SERIAL_LEN + i] = (unsigned char)~t->serial[i];
  }
  return bytes(env, key, sizeof key);
}

/* Called as tse_setup(credential seed, PUK, admin PIN, time admin PIN, client id). */
FN(void, WormStore_1tse_1setup)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jbyteArray seed, jbyteArray puk,
                                jbyteArray adminPin, jbyteArray timeAdminPin, jstring clientId) {
  Tse *t = (Tse *)(intptr_t)ptr;
  const char *client = (*env)->GetStringUTFChars(env, clientId, NULL);
  snprintf(t->client, sizeof t->client, "%s", client);
  (*env)->ReleaseStringUTFChars(env, clientId, client);
  t->setup = 1;
  if (!save(t))
    fail(env, WORM_ERROR_IO);
}

FN(void, WormStore_1tse_1runSelfTest)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jstring clientId) {
  Tse *t = (Tse *)(intptr_t)ptr;
  const char *client = (*env)->GetStringUTFChars(env, clientId, NULL);
  int registered = t->setup && strcmp(t->client, client) == 0;
  (*env)->ReleaseStringUTFChars(env, clientId, client);
  if (!registered)
    fail(env, WORM_ERROR_CLIENT_NOT_REGISTERED);
  else
    t->selfTestPassed = 1;
}

FN(void, WormStore_1tse_1updateTime)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jlong time) {
  Tse *t = (Tse *)(intptr_t)ptr;
  t->time = time;
  t->timeSetAt = seconds();
  t->validTime = 1;
}

FN(void, WormStore_1tse_1ctss_1enable)(JNIEnv *env, jclass cls, jlong ptr, jobject self) {
  ((Tse *)(intptr_t)ptr)->ctss = 1;
}

FN(void, WormStore_1user_1login)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jint user, jbyteArray pin) {}

FN(jlong, WormStore_1transaction_1start)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jstring clientId, jbyteArray data,
                                         jstring what) {
  Tse *t = (Tse *)(intptr_t)ptr;
  if (t->startedCount == MAX_STARTED) {
    fail(env, WORM_ERROR_MAX_PARALLEL_TRANSACTIONS);
    return 0;
  }
  t->started[t->startedCount++] = ++t->transactions;
  return sign(env, t, t->transactions, data, what);
}

FN(jlong, WormStore_1transaction_1finish)(JNIEnv *env, jclass cls, jlong ptr, jobject self, jstring clientId, jlong number,
                                          jbyteArray data, jstring what) {
  Tse *t = (Tse *)(intptr_t)ptr;
  for (int i = 0; i < t->startedCount; i++) {
    if (t->started[i] == number) {
      t->started[i] = t->started[--t->startedCount];
      return sign(env, t, number, data, what);
    }
  }
  fail(env, WORM_ERROR_TRANSACTION_NOT_STARTED);
  return 0;
}

FN(void, delete_1WormTransactionResponse)(JNIEnv *env, jclass cls, jlong ptr) {
  free((Response *)(intptr_t)ptr);
}

#define RESPONSE(type, name, value) \
  FN(type, WormTransactionResponse_1##name)(JNIEnv *env, jclass cls, jlong ptr, jobject self) { \
    Response *r = (Response *)(intptr_t)ptr; \
    return value; \
  }

RESPONSE(jlong, logTime, r->logTime)
RESPONSE(jlong, transactionNumber, r->transactionNumber)
RESPONSE(jlong, signatureCounter, r->signatureCounter)
RESPONSE(jbyteArray, serialNumber, bytes(env, r->serial, SERIAL_LEN))
RESPONSE(jbyteArray, signature, bytes(env, r->signature, SIGNATURE_LEN))
