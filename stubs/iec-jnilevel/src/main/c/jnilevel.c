/*
 * Stand-in for jnilevel, the native library of the iec programming tool: the controller's project
 * model, compiler, linker and online level behind the *Proxy classes of
 * com.dravera.ie.iec.gui.middletiermodel. That level is a whole engine and is not rebuilt here.
 *
 * Each proxy's static init() hands its class to jnilevel.JniLevel (Java), which binds every native
 * method of the class to one of the trampolines below. A trampoline reads the call's arguments by
 * the method's parameter kinds and hands them to JniLevel, which answers the call. The proxies
 * declare no float or double parameters or results, so every argument and result travels as a
 * 64-bit integer or a reference.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define MAX_METHODS 1024

static char *param_kinds[MAX_METHODS];   /* one letter per parameter: Z B C S I J, L for a reference */
static char result_kind[MAX_METHODS];    /* V, Z B C S I J, or L */
static jclass bridge;
static jmethodID call_primitive;
static jmethodID call_object;

static int find_bridge(JNIEnv *env)
{
    if (bridge != NULL)
        return 1;
    jclass local = (*env)->FindClass(env, "jnilevel/JniLevel");
    if (local == NULL)
        return 0;
    bridge = (*env)->NewGlobalRef(env, local);
    call_primitive = (*env)->GetStaticMethodID(env, bridge, "callPrimitive", "(ILjava/lang/Object;[J[Ljava/lang/Object;)J");
    call_object = (*env)->GetStaticMethodID(env, bridge, "callObject", "(ILjava/lang/Object;[J[Ljava/lang/Object;)Ljava/lang/Object;");
    return call_primitive != NULL && call_object != NULL;
}

static jlong dispatch(int n, JNIEnv *env, jobject self, va_list ap)
{
    const char *kinds = param_kinds[n];
    int count = (int) strlen(kinds);
    jlong values[count > 0 ? count : 1];
    jclass object_class = (*env)->FindClass(env, "java/lang/Object");
    jlongArray primitives = (*env)->NewLongArray(env, count);
    jobjectArray references = (*env)->NewObjectArray(env, count, object_class, NULL);
    for (int i = 0; i < count; i++)
    {
        values[i] = 0;
        switch (kinds[i])
        {
        case 'L': (*env)->SetObjectArrayElement(env, references, i, va_arg(ap, jobject)); break;
        case 'J': values[i] = va_arg(ap, jlong); break;
        case 'Z': values[i] = (jboolean) va_arg(ap, int); break;
        case 'B': values[i] = (jbyte) va_arg(ap, int); break;
        case 'C': values[i] = (jchar) va_arg(ap, int); break;
        case 'S': values[i] = (jshort) va_arg(ap, int); break;
        default: values[i] = (jint) va_arg(ap, int); break;
        }
    }
    (*env)->SetLongArrayRegion(env, primitives, 0, count, values);
    if (result_kind[n] == 'L')
        return (jlong) (intptr_t) (*env)->CallStaticObjectMethod(env, bridge, call_object, n, self, primitives, references);
    jlong result = (*env)->CallStaticLongMethod(env, bridge, call_primitive, n, self, primitives, references);
    switch (result_kind[n])
    {
    case 'Z': return result != 0;
    case 'V': return 0;
    default: return result;
    }
}

#define TRAMPOLINES \
    X(0) X(1) X(2) X(3) X(4) X(5) X(6) X(7) X(8) X(9) X(10) X(11) X(12) X(13) X(14) X(15) \
    X(16) X(17) X(18) X(19) X(20) X(21) X(22) X(23) X(24) X(25) X(26) X(27) X(28) X(29) X(30) X(31) \
    X(32) X(33) X(34) X(35) X(36) X(37) X(38) X(39) X(40) X(41) X(42) X(43) X(44) X(45) X(46) X(47) \
    X(48) X(49) X(50) X(51) X(52) X(53) X(54) X(55) X(56) X(57) X(58) X(59) X(60) X(61) X(62) X(63) \
    X(64) X(65) X(66) X(67) X(68) X(69) X(70) X(71) X(72) X(73) X(74) X(75) X(76) X(77) X(78) X(79) \
    X(80) X(81) X(82) X(83) X(84) X(85) X(86) X(87) X(88) X(89) X(90) X(91) X(92) X(93) X(94) X(95) \
    X(96) X(97) X(98) X(99) X(100) X(101) X(102) X(103) X(104) X(105) X(106) X(107) X(108) X(109) X(110) X(111) \
    X(112) X(113) X(114) X(115) X(116) X(117) X(118) X(119) X(120) X(121) X(122) X(123) X(124) X(125) X(126) X(127) \
    X(128) X(129) X(130) X(131) X(132) X(133) X(134) X(135) X(136) X(137) X(138) X(139) X(140) X(141) X(142) X(143) \
    X(144) X(145) X(146) X(147) X(148) X(149) X(150) X(151) X(152) X(153) X(154) X(155) X(156) X(157) X(158) X(159) \
    X(160) X(161) X(162) X(163) X(164) X(165) X(166) X(167) X(168) X(169) X(170) X(171) X(172) X(173) X(174) X(175) \
    X(176) X(177) X(178) X(179) X(180) X(181) X(182) X(183) X(184) X(185) X(186) X(187) X(188) X(189) X(190) X(191) \
    X(192) X(193) X(194) X(195) X(196) X(197) X(198) X(199) X(200) X(201) X(202) X(203) X(204) X(205) X(206) X(207) \
    X(208) X(209) X(210) X(211) X(212) X(213) X(214) X(215) X(216) X(217) X(218) X(219) X(220) X(221) X(222) X(223) \
    X(224) X(225) X(226) X(227) X(228) X(229) X(230) X(231) X(232) X(233) X(234) X(235) X(236) X(237) X(238) X(239) \
    X(240) X(241) X(242) X(243) X(244) X(245) X(246) X(247) X(248) X(249) X(250) X(251) X(252) X(253) X(254) X(255) \
    X(256) X(257) X(258) X(259) X(260) X(261) X(262) X(263) X(264) X(265) X(266) X(267) X(268) X(269) X(270) X(271) \
    X(272) X(273) X(274) X(275) X(276) X(277) X(278) X(279) X(280) X(281) X(282) X(283) X(284) X(285) X(286) X(287) \
    X(288) X(289) X(290) X(291) X(292) X(293) X(294) X(295) X(296) X(297) X(298) X(299) X(300) X(301) X(302) X(303) \
    X(304) X(305) X(306) X(307) X(308) X(309) X(310) X(311) X(312) X(313) X(314) X(315) X(316) X(317) X(318) X(319) \
    X(320) X(321) X(322) X(323) X(324) X(325) X(326) X(327) X(328) X(329) X(330) X(331) X(332) X(333) X(334) X(335) \
    X(336) X(337) X(338) X(339) X(340) X(341) X(342) X(343) X(344) X(345) X(346) X(347) X(348) X(349) X(350) X(351) \
    X(352) X(353) X(354) X(355) X(356) X(357) X(358) X(359) X(360) X(361) X(362) X(363) X(364) X(365) X(366) X(367) \
    X(368) X(369) X(370) X(371) X(372) X(373) X(374) X(375) X(376) X(377) X(378) X(379) X(380) X(381) X(382) X(383) \
    X(384) X(385) X(386) X(387) X(388) X(389) X(390) X(391) X(392) X(393) X(394) X(395) X(396) X(397) X(398) X(399) \
    X(400) X(401) X(402) X(403) X(404) X(405) X(406) X(407) X(408) X(409) X(410) X(411) X(412) X(413) X(414) X(415) \
    X(416) X(417) X(418) X(419) X(420) X(421) X(422) X(423) X(424) X(425) X(426) X(427) X(428) X(429) X(430) X(431) \
    X(432) X(433) X(434) X(435) X(436) X(437) X(438) X(439) X(440) X(441) X(442) X(443) X(444) X(445) X(446) X(447) \
    X(448) X(449) X(450) X(451) X(452) X(453) X(454) X(455) X(456) X(457) X(458) X(459) X(460) X(461) X(462) X(463) \
    X(464) X(465) X(466) X(467) X(468) X(469) X(470) X(471) X(472) X(473) X(474) X(475) X(476) X(477) X(478) X(479) \
    X(480) X(481) X(482) X(483) X(484) X(485) X(486) X(487) X(488) X(489) X(490) X(491) X(492) X(493) X(494) X(495) \
    X(496) X(497) X(498) X(499) X(500) X(501) X(502) X(503) X(504) X(505) X(506) X(507) X(508) X(509) X(510) X(511) \
    X(512) X(513) X(514) X(515) X(516) X(517) X(518) X(519) X(520) X(521) X(522) X(523) X(524) X(525) X(526) X(527) \
    X(528) X(529) X(530) X(531) X(532) X(533) X(534) X(535) X(536) X(537) X(538) X(539) X(540) X(541) X(542) X(543) \
    X(544) X(545) X(546) X(547) X(548) X(549) X(550) X(551) X(552) X(553) X(554) X(555) X(556) X(557) X(558) X(559) \
    X(560) X(561) X(562) X(563) X(564) X(565) X(566) X(567) X(568) X(569) X(570) X(571) X(572) X(573) X(574) X(575) \
    X(576) X(577) X(578) X(579) X(580) X(581) X(582) X(583) X(584) X(585) X(586) X(587) X(588) X(589) X(590) X(591) \
    X(592) X(593) X(594) X(595) X(596) X(597) X(598) X(599) X(600) X(601) X(602) X(603) X(604) X(605) X(606) X(607) \
    X(608) X(609) X(610) X(611) X(612) X(613) X(614) X(615) X(616) X(617) X(618) X(619) X(620) X(621) X(622) X(623) \
    X(624) X(625) X(626) X(627) X(628) X(629) X(630) X(631) X(632) X(633) X(634) X(635) X(636) X(637) X(638) X(639) \
    X(640) X(641) X(642) X(643) X(644) X(645) X(646) X(647) X(648) X(649) X(650) X(651) X(652) X(653) X(654) X(655) \
    X(656) X(657) X(658) X(659) X(660) X(661) X(662) X(663) X(664) X(665) X(666) X(667) X(668) X(669) X(670) X(671) \
    X(672) X(673) X(674) X(675) X(676) X(677) X(678) X(679) X(680) X(681) X(682) X(683) X(684) X(685) X(686) X(687) \
    X(688) X(689) X(690) X(691) X(692) X(693) X(694) X(695) X(696) X(697) X(698) X(699) X(700) X(701) X(702) X(703) \
    X(704) X(705) X(706) X(707) X(708) X(709) X(710) X(711) X(712) X(713) X(714) X(715) X(716) X(717) X(718) X(719) \
    X(720) X(721) X(722) X(723) X(724) X(725) X(726) X(727) X(728) X(729) X(730) X(731) X(732) X(733) X(734) X(735) \
    X(736) X(737) X(738) X(739) X(740) X(741) X(742) X(743) X(744) X(745) X(746) X(747) X(748) X(749) X(750) X(751) \
    X(752) X(753) X(754) X(755) X(756) X(757) X(758) X(759) X(760) X(761) X(762) X(763) X(764) X(765) X(766) X(767) \
    X(768) X(769) X(770) X(771) X(772) X(773) X(774) X(775) X(776) X(777) X(778) X(779) X(780) X(781) X(782) X(783) \
    X(784) X(785) X(786) X(787) X(788) X(789) X(790) X(791) X(792) X(793) X(794) X(795) X(796) X(797) X(798) X(799) \
    X(800) X(801) X(802) X(803) X(804) X(805) X(806) X(807) X(808) X(809) X(810) X(811) X(812) X(813) X(814) X(815) \
    X(816) X(817) X(818) X(819) X(820) X(821) X(822) X(823) X(824) X(825) X(826) X(827) X(828) X(829) X(830) X(831) \
    X(832) X(833) X(834) X(835) X(836) X(837) X(838) X(839) X(840) X(841) X(842) X(843) X(844) X(845) X(846) X(847) \
    X(848) X(849) X(850) X(851) X(852) X(853) X(854) X(855) X(856) X(857) X(858) X(859) X(860) X(861) X(862) X(863) \
    X(864) X(865) X(866) X(867) X(868) X(869) X(870) X(871) X(872) X(873) X(874) X(875) X(876) X(877) X(878) X(879) \
    X(880) X(881) X(882) X(883) X(884) X(885) X(886) X(887) X(888) X(889) X(890) X(891) X(892) X(893) X(894) X(895) \
    X(896) X(897) X(898) X(899) X(900) X(901) X(902) X(903) X(904) X(905) X(906) X(907) X(908) X(909) X(910) X(911) \
    X(912) X(913) X(914) X(915) X(916) X(917) X(918) X(919) X(920) X(921) X(922) X(923) X(924) X(925) X(926) X(927) \
    X(928) X(929) X(930) X(931) X(932) X(933) X(934) X(935) X(936) X(937) X(938) X(939) X(940) X(941) X(942) X(943) \
    X(944) X(945) X(946) X(947) X(948) X(949) X(950) X(951) X(952) X(953) X(954) X(955) X(956) X(957) X(958) X(959) \
    X(960) X(961) X(962) X(963) X(964) X(965) X(966) X(967) X(968) X(969) X(970) X(971) X(972) X(973) X(974) X(975) \
    X(976) X(977) X(978) X(979) X(980) X(981) X(982) X(983) X(984) X(985) X(986) X(987) X(988) X(989) X(990) X(991) \
    X(992) X(993) X(994) X(995) X(996) X(997) X(998) X(999) X(1000) X(1001) X(1002) X(1003) X(1004) X(1005) X(1006) X(1007) \
    X(1008) X(1009) X(1010) X(1011) X(1012) X(1013) X(1014) X(1015) X(1016) X(1017) X(1018) X(1019) X(1020) X(1021) X(1022) X(1023)

#define X(n) static jlong trampoline##n(JNIEnv *env, jobject self, ...) \
    { va_list ap; va_start(ap, self); jlong r = dispatch(n, env, self, ap); va_end(ap); return r; }
TRAMPOLINES
#undef X
#define X(n) (void *) trampoline##n,
static void *trampolines[MAX_METHODS] = { TRAMPOLINES };
#undef X

/* jnilevel.JniLevel.bind(Class target, String name, String signature, String kinds, int index) */
JNIEXPORT void JNICALL Java_jnilevel_JniLevel_bind(JNIEnv *env, jclass cls, jclass target, jstring name,
    jstring signature, jstring kinds, jint index)
{
    if (index < 0 || index >= MAX_METHODS)
    {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "too many native methods");
        return;
    }
    const char *k = (*env)->GetStringUTFChars(env, kinds, NULL);
    result_kind[index] = k[0];
    param_kinds[index] = strdup(k + 1);
    (*env)->ReleaseStringUTFChars(env, kinds, k);
    JNINativeMethod method;
    method.name = (char *) (*env)->GetStringUTFChars(env, name, NULL);
    method.signature = (char *) (*env)->GetStringUTFChars(env, signature, NULL);
    method.fnPtr = trampolines[index];
    (*env)->RegisterNatives(env, target, &method, 1);
    (*env)->ReleaseStringUTFChars(env, name, method.name);
    (*env)->ReleaseStringUTFChars(env, signature, method.signature);
}

/* each proxy's static init(): bind the class's native methods */
#define INIT(proxy) JNIEXPORT void JNICALL Java_com_dravera_ie_iec_gui_middletiermodel_##proxy##_init(JNIEnv *env, jclass cls) \
    { \
        if (!find_bridge(env)) \
            return; \
        jmethodID attach = (*env)->GetStaticMethodID(env, bridge, "attach", "(Ljava/lang/Class;)V"); \
        (*env)->CallStaticVoidMethod(env, bridge, attach, cls); \
    }
INIT(IAppProxy)
INIT(IBlockProxy)
INIT(ICodeBlockProxy)
INIT(ICompositeCalILProxy)
INIT(ICompositeFBProxy)
INIT(ICompositeILProxy)
INIT(ICompositeLDProxy)
INIT(ICompositeProxy)
INIT(ICrossReferenceProxy)
INIT(IDataBlockProxy)
INIT(IFormParamsProxy)
INIT(IPLCProxy)
INIT(IPSSProxy)
INIT(IPssProjectProxy)
INIT(IRewireProxy)
INIT(ISymTableProxy)
