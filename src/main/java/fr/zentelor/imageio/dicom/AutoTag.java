/*
 * Names DICOM attribute tags as int constants in an interface with no methods and no mutable
 * state, so the type serves only as a namespace that code in its package can name or implement.
 * Each value holds the 16-bit group in the high half and the 16-bit element in the low half. The
 * values are spelled three ways that all give that layout: eight-digit hex, hex with leading zeros
 * dropped, and decimal (group << 16) + element expressions. Entries marked @Deprecated keep their
 * numbers and still compile, and every initialiser is a constant expression, so any name can label
 * a case in a switch over tags.
 */
package fr.zentelor.imageio.dicom;

// DICOM attribute tags; each value is the group number in the high 16 bits
// and the element number in the low 16 bits.
interface AutoTag {

	/**
	 * @deprecated
	 */
	@Deprecated int LengthToEnd = 0x00080001;

	/**
	 * To read a tag back apart, 0x00080005 >>> 16 gives group 0x0008 and 0x00080005 & 0xFFFF gives
	 * element 0x0005; the whole value is 8 * 65536 + 5 = 524293 in decimal. The unsigned shift >>>
	 * matters for the group 0xFFFE tags near the end, where >> would copy the sign bit into the
	 * result. The mask keeps every group bit out of the element.
	 */
	int SpecificCharacterSet = 0x00080005;
	int LanguageCodeSequence = 0x00080006;
	int ImageType = 0x00080008;
	/**
	 * @deprecated
	 */
	@Deprecated int RecognitionCode = 0x00080010;
	/**
	 * InstanceCreationDate and InstanceCreationTime sit at consecutive elements 0x0012 and 0x0013,
	 * but nothing in the interface ties the two together. Code that needs both parts of one moment
	 * has to name both constants. Adding 1 to a tag finds a partner only where the numbers happen
	 * to line up, as they do here.
	 */
	int InstanceCreationDate = 0x00080012;
	int InstanceCreationTime = 0x00080013;
	int InstanceCreatorUID = 0x00080014;
	int InstanceCoercionDateTime = 0x00080015;
	/**
	 * The element numbers are not contiguous: SOPClassUID is 0x0016 and SOPInstanceUID is 0x0018,
	 * with no constant at 0x0017. A loop that steps element by element from a known tag passes
	 * over numbers that name nothing here, so any lookup from number to name has to tolerate gaps.
	 */
	int SOPClassUID = 0x00080016;
	int SOPInstanceUID = 0x00080018;
	int RelatedGeneralSOPClassUID = 0x0008001A;
	int OriginalSpecializedSOPClassUID = 0x0008001B;
	/**
	 * For the date entries here the matching time sits exactly 0x10 elements higher. StudyDate
	 * 0x00080020 + 0x10 = 0x00080030 StudyTime, and likewise SeriesDate 0x21 with 0x31,
	 * AcquisitionDate 0x22 with 0x32 and ContentDate 0x23 with 0x33, with the deprecated Overlay
	 * and Curve pairs at 0x24/0x34 and 0x25/0x35. The offset holds only for these pairs, and
	 * nothing in the interface enforces it.
	 */
	int StudyDate = 0x00080020;
	int SeriesDate = 0x00080021;
	int AcquisitionDate = 0x00080022;
	int ContentDate = 0x00080023;
	/**
	 * @deprecated
	 */
	@Deprecated int OverlayDate = 0x00080024;
	/**
	 * @deprecated
	 */
	@Deprecated int CurveDate = 0x00080025;
	/**
	 * AcquisitionDateTime has its own element 0x002A in group 0x0008, and no arithmetic on
	 * AcquisitionDate (0x22) or AcquisitionTime (0x32) reaches it. A search for acquisition timing
	 * by tag therefore has to name it separately from the split pair.
	 */
	int AcquisitionDateTime = 0x0008002A;
	int StudyTime = 0x00080030;
	int SeriesTime = 0x00080031;
	int AcquisitionTime = 0x00080032;
	int ContentTime = 0x00080033;
	/**
	 * @deprecated
	 */
	@Deprecated int OverlayTime = 0x00080034;
	/**
	 * @deprecated
	 */
	@Deprecated int CurveTime = 0x00080035;
	/**
	 * @deprecated
	 */
	@Deprecated int DataSetType = 0x00080040;
	/**
	 * @deprecated
	 */
	@Deprecated int DataSetSubtype = 0x00080041;
	/**
	 * @deprecated
	 */
	@Deprecated int NuclearMedicineSeriesType = 0x00080042;
	/**
	 * Group 0x0008 runs from element 0x0001 through 0x0310, resumes at 0x1000 and ends at 0x9460
	 * with SkipFrameRangeFlag. The single test (tag >>> 16) == 0x0008 selects the whole block,
	 * deprecated members included, without listing any names.
	 */
	int AccessionNumber = 0x00080050;
	int IssuerOfAccessionNumberSequence = 0x00080051;
	int QueryRetrieveLevel = 0x00080052;
	int QueryRetrieveView = 0x00080053;
	int RetrieveAETitle = 0x00080054;
	int StationAETitle = 0x00080055;
	int InstanceAvailability = 0x00080056;
	int FailedSOPInstanceUIDList = 0x00080058;
	/**
	 * Modality (0x0060) and ModalitiesInStudy (0x0061) share a stem but are separate tags. A
	 * switch on these constants matches exact values only, so a case written for one never catches
	 * the other.
	 */
	int Modality = 0x00080060;
	int ModalitiesInStudy = 0x00080061;
	int SOPClassesInStudy = 0x00080062;
	int ConversionType = 0x00080064;
	int PresentationIntentType = 0x00080068;
	int Manufacturer = 0x00080070;
	int InstitutionName = 0x00080080;
	int InstitutionAddress = 0x00080081;
	int InstitutionCodeSequence = 0x00080082;
	int ReferringPhysicianName = 0x00080090;
	int ReferringPhysicianAddress = 0x00080092;
	int ReferringPhysicianTelephoneNumbers = 0x00080094;
	int ReferringPhysicianIdentificationSequence = 0x00080096;
	int ConsultingPhysicianName = 0x0008009C;
	int ConsultingPhysicianIdentificationSequence = 0x0008009D;
	/**
	 * CodeValue, CodingSchemeDesignator and CodeMeaning take elements 0x0100, 0x0102 and 0x0104,
	 * with CodingSchemeVersion at 0x0103 between the last two. The compiler does not stop two
	 * names from sharing a number; a clash shows up only when both label cases of one switch,
	 * where javac rejects the duplicate.
	 */
	int CodeValue = 0x00080100;
	int CodingSchemeDesignator = 0x00080102;
	int CodingSchemeVersion = 0x00080103;
	int CodeMeaning = 0x00080104;
	int MappingResource = 0x00080105;
	int ContextGroupVersion = 0x00080106;
	int ContextGroupLocalVersion = 0x00080107;
	int CodingSchemeResourcesSequence = 0x00080109;
	int CodingSchemeURLType = 0x0008010A;
	int ContextGroupExtensionFlag = 0x0008010B;
	int CodingSchemeUID = 0x0008010C;
	int ContextGroupExtensionCreatorUID = 0x0008010D;
	int CodingSchemeURL = 0x0008010E;
	int ContextIdentifier = 0x0008010F;
	int CodingSchemeIdentificationSequence = 0x00080110;
	int CodingSchemeRegistry = 0x00080112;
	int CodingSchemeExternalID = 0x00080114;
	int CodingSchemeName = 0x00080115;
	int CodingSchemeResponsibleOrganization = 0x00080116;
	int ContextUID = 0x00080117;
	int MappingResourceUID = 0x00080118;
	/**
	 * Hex spacing and decimal spacing differ here. LongCodeValue 0x0119 is 281 and URNCodeValue
	 * 0x0120 is 288, so these neighbours are 7 apart, although their last two digits read 19 and
	 * 20. Any table built by counting has to count in hexadecimal.
	 */
	int LongCodeValue = 0x00080119;
	int URNCodeValue = 0x00080120;
	int EquivalentCodeSequence = 0x00080121;
	int MappingResourceName = 0x00080122;
	int ContextGroupIdentificationSequence = 0x00080123;
	int MappingResourceIdentificationSequence = 0x00080124;
	/**
	 * The element jumps from 0x0124 to 0x0201 here. An array indexed directly by element would
	 * need 0x0201 + 1 = 514 slots just to reach this entry, so the sparse numbering fits a map
	 * keyed by tag better than a dense array.
	 */
	int TimezoneOffsetFromUTC = 0x00080201;
	int ResponsibleGroupCodeSequence = 0x00080220;
	int EquipmentModality = 0x00080221;
	int ManufacturerRelatedModelGroup = 0x00080222;
	int PrivateDataElementCharacteristicsSequence = 0x00080300;
	int PrivateGroupReference = 0x00080301;
	int PrivateCreatorReference = 0x00080302;
	int BlockIdentifyingInformationStatus = 0x00080303;
	int NonidentifyingPrivateElements = 0x00080304;
	/**
	 * This entry comes ahead of DeidentificationActionSequence, although its element 0x0306 is
	 * larger than 0x0305. The compiler attaches no meaning to declaration order, and
	 * Class.getFields() promises no order either, so any sorted view of these constants has to
	 * sort by value.
	 */
	int IdentifyingPrivateElements = 0x00080306;
	int DeidentificationActionSequence = 0x00080305;
	int DeidentificationAction = 0x00080307;
	int PrivateDataElement = 0x00080308;
	int PrivateDataElementValueMultiplicity = 0x00080309;
	int PrivateDataElementValueRepresentation = 0x0008030A;
	int PrivateDataElementNumberOfItems = 0x0008030B;
	int PrivateDataElementName = 0x0008030C;
	int PrivateDataElementKeyword = 0x0008030D;
	int PrivateDataElementDescription = 0x0008030E;
	int PrivateDataElementEncoding = 0x0008030F;
	int PrivateDataElementDefinitionSequence = 0x00080310;

	/**
	 * @deprecated
	 */
	@Deprecated int NetworkID = 0x00081000;
	/**
	 * Numbering restarts at element 0x1000 of the same group 0x0008, so the span 0x0311 to 0x0FFF
	 * holds no constant. Only the deprecated NetworkID sits at 0x1000, at the start of this run.
	 */
	int StationName = 0x00081010;
	int StudyDescription = 0x00081030;
	int ProcedureCodeSequence = 0x00081032;
	/**
	 * Integer.toHexString(SeriesDescription) prints 8103e, which drops the leading zeros and blurs
	 * the boundary between group and element. String.format("%04X,%04X", tag >>> 16, tag & 0xFFFF)
	 * gives 0008,103E, the gggg,eeee form used by the parenthesised comments on the print group
	 * entries.
	 */
	int SeriesDescription = 0x0008103E;
	int SeriesDescriptionCodeSequence = 0x0008103F;
	int InstitutionalDepartmentName = 0x00081040;
	int PhysiciansOfRecord = 0x00081048;
	int PhysiciansOfRecordIdentificationSequence = 0x00081049;
	int PerformingPhysicianName = 0x00081050;
	int PerformingPhysicianIdentificationSequence = 0x00081052;
	int NameOfPhysiciansReadingStudy = 0x00081060;
	int PhysiciansReadingStudyIdentificationSequence = 0x00081062;
	int OperatorsName = 0x00081070;
	int OperatorIdentificationSequence = 0x00081072;
	int AdmittingDiagnosesDescription = 0x00081080;
	int AdmittingDiagnosesCodeSequence = 0x00081084;
	int ManufacturerModelName = 0x00081090;
	/**
	 * @deprecated
	 */
	@Deprecated int ReferencedResultsSequence = 0x00081100;
	/**
	 * The Sequence suffix lives only in the name. The int carries no flag or bit that marks a tag
	 * as a sequence, so nothing can tell a sequence tag from any other by looking at the value
	 * alone.
	 */
	int ReferencedStudySequence = 0x00081110;
	int ReferencedPerformedProcedureStepSequence = 0x00081111;
	int ReferencedSeriesSequence = 0x00081115;
	int ReferencedPatientSequence = 0x00081120;
	int ReferencedVisitSequence = 0x00081125;
	/**
	 * @deprecated
	 */
	@Deprecated int ReferencedOverlaySequence = 0x00081130;
	int ReferencedStereometricInstanceSequence = 0x00081134;
	int ReferencedWaveformSequence = 0x0008113A;
	int ReferencedImageSequence = 0x00081140;
	/**
	 * @deprecated
	 */
	@Deprecated int ReferencedCurveSequence = 0x00081145;
	int ReferencedInstanceSequence = 0x0008114A;
	int ReferencedRealWorldValueMappingInstanceSequence = 0x0008114B;
	int ReferencedSOPClassUID = 0x00081150;
	int ReferencedSOPInstanceUID = 0x00081155;
	int SOPClassesSupported = 0x0008115A;
	/**
	 * ReferencedFrameNumber here (0x00081160) and ReferencedFrameNumbers in group 0x0040
	 * (0x0040A136) differ by one trailing letter. Both compile wherever an int is expected, so
	 * choosing the wrong one shows up only as a tag that matches nothing at run time.
	 */
	int ReferencedFrameNumber = 0x00081160;
	int SimpleFrameList = 0x00081161;
	int CalculatedFrameList = 0x00081162;
	int TimeRange = 0x00081163;
	int FrameExtractionSequence = 0x00081164;
	int MultiFrameSourceSOPInstanceUID = 0x00081167;
	int RetrieveURL = 0x00081190;
	int TransactionUID = 0x00081195;
	int WarningReason = 0x00081196;
	int FailureReason = 0x00081197;
	int FailedSOPSequence = 0x00081198;
	int ReferencedSOPSequence = 0x00081199;
	int OtherFailuresSequence = 0x0008119A;
	int StudiesContainingOtherReferencedInstancesSequence = 0x00081200;
	int RelatedSeriesSequence = 0x00081250;

	/**
	 * @deprecated
	 */
	@Deprecated int LossyImageCompressionRetired = 0x00082110;
	/**
	 * The deprecated LossyImageCompressionRetired just above is 0x00082110, while
	 * LossyImageCompression in group 0x0028 is 0x00282110. The two share element 0x2110 and differ
	 * only in the group half, 0x0008 against 0x0028, so comparing just tag & 0xFFFF would treat
	 * them as equal.
	 */
	int DerivationDescription = 0x00082111;
	int SourceImageSequence = 0x00082112;

	int StageName = 0x00082120;
	int StageNumber = 0x00082122;
	int NumberOfStages = 0x00082124;
	int ViewName = 0x00082127;
	int ViewNumber = 0x00082128;
	int NumberOfEventTimers = 0x00082129;
	int NumberOfViewsInStage = 0x0008212A;
	int EventElapsedTimes = 0x00082130;
	int EventTimerNames = 0x00082132;
	int EventTimerSequence = 0x00082133;
	int EventTimeOffset = 0x00082134;
	int EventCodeSequence = 0x00082135;
	int StartTrim = 0x00082142;
	int StopTrim = 0x00082143;
	/**
	 * RecommendedDisplayFrameRate (0x00082144) has a counterpart,
	 * RecommendedDisplayFrameRateInFloat, at 0x00089459. The names share a stem but the numbers
	 * share nothing, so code that handles one has to name the other separately.
	 */
	int RecommendedDisplayFrameRate = 0x00082144;

	/**
	 * @deprecated
	 */
	@Deprecated int TransducerPosition = 0x00082200;
	/**
	 * @deprecated
	 */
	@Deprecated int TransducerOrientation = 0x00082204;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicStructure = 0x00082208;
	/**
	 * The deprecated Trial entries in this stretch hold elements 0x2251 to 0x225C of group 0x0008,
	 * and no current name in the group reuses those numbers. A value read from data that equals
	 * one of them still maps to a single name here.
	 */
	int AnatomicRegionSequence = 0x00082218;
	int AnatomicRegionModifierSequence = 0x00082220;
	int PrimaryAnatomicStructureSequence = 0x00082228;
	int AnatomicStructureSpaceOrRegionSequence = 0x00082229;
	int PrimaryAnatomicStructureModifierSequence = 0x00082230;
	/**
	 * @deprecated
	 */
	@Deprecated int TransducerPositionSequence = 0x00082240;
	/**
	 * @deprecated
	 */
	@Deprecated int TransducerPositionModifierSequence = 0x00082242;
	/**
	 * @deprecated
	 */
	@Deprecated int TransducerOrientationSequence = 0x00082244;
	/**
	 * @deprecated
	 */
	@Deprecated int TransducerOrientationModifierSequence = 0x00082246;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicStructureSpaceOrRegionCodeSequenceTrial = 0x00082251;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicPortalOfEntranceCodeSequenceTrial = 0x00082253;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicApproachDirectionCodeSequenceTrial = 0x00082255;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicPerspectiveDescriptionTrial = 0x00082256;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicPerspectiveCodeSequenceTrial = 0x00082257;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicLocationOfExaminingInstrumentDescriptionTrial = 0x00082258;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicLocationOfExaminingInstrumentCodeSequenceTrial = 0x00082259;
	/**
	 * @deprecated
	 */
	@Deprecated int AnatomicStructureSpaceOrRegionModifierCodeSequenceTrial = 0x0008225A;
	/**
	 * @deprecated
	 */
	@Deprecated int OnAxisBackgroundAnatomicStructureCodeSequenceTrial = 0x0008225C;
	int AlternateRepresentationSequence = 0x00083001;

	int IrradiationEventUID = 0x00083010;
	int SourceIrradiationEventSequence = 0x00083011;
	int RadiopharmaceuticalAdministrationEventUID = 0x00083012;

	/**
	 * @deprecated
	 */
	@Deprecated int IdentifyingComments = 0x00084000;

	/**
	 * FrameType has element 0x9007 = 36871, whose top bit is set. The whole tag is 524288 + 36871
	 * = 561159 and stays positive, because the sign depends only on bit 31, which belongs to the
	 * group half.
	 */
	int FrameType = 0x00089007;
	int ReferencedImageEvidenceSequence = 0x00089092;
	int ReferencedRawDataSequence = 0x00089121;
	int CreatorVersionUID = 0x00089123;
	int DerivationImageSequence = 0x00089124;
	int SourceImageEvidenceSequence = 0x00089154;
	int PixelPresentation = 0x00089205;
	int VolumetricProperties = 0x00089206;
	int VolumeBasedCalculationTechnique = 0x00089207;
	int ComplexImageComponent = 0x00089208;
	int AcquisitionContrast = 0x00089209;
	int DerivationCodeSequence = 0x00089215;
	int ReferencedPresentationStateSequence = 0x00089237;
	int ReferencedOtherPlaneSequence = 0x00089410;
	int FrameDisplaySequence = 0x00089458;
	int RecommendedDisplayFrameRateInFloat = 0x00089459;
	int SkipFrameRangeFlag = 0x00089460;

	/**
	 * Group 0x0010 is 16 in decimal, so PatientName 0x00100010 equals 16 * 65536 + 16 = 1048592.
	 * Every tag in this group lies between 1048576 and 1048576 + 65535, a range test that works on
	 * the packed int without unpacking it.
	 */
	int PatientName = 0x00100010;
	int PatientID = 0x00100020;
	int IssuerOfPatientID = 0x00100021;
	int TypeOfPatientID = 0x00100022;
	int IssuerOfPatientIDQualifiersSequence = 0x00100024;
	int SourcePatientGroupIdentificationSequence = 0x00100026;
	int GroupOfPatientsIdentificationSequence = 0x00100027;
	int SubjectRelativePositionInImage = 0x00100028;
	int PatientBirthDate = 0x00100030;
	int PatientBirthTime = 0x00100032;
	int PatientBirthDateInAlternativeCalendar = 0x00100033;
	int PatientDeathDateInAlternativeCalendar = 0x00100034;
	int PatientAlternativeCalendar = 0x00100035;
	int PatientSex = 0x00100040;
	int PatientInsurancePlanCodeSequence = 0x00100050;
	int PatientPrimaryLanguageCodeSequence = 0x00100101;
	int PatientPrimaryLanguageModifierCodeSequence = 0x00100102;
	int QualityControlSubject = 0x00100200;
	int QualityControlSubjectTypeCodeSequence = 0x00100201;
	int StrainDescription = 0x00100212;
	int StrainNomenclature = 0x00100213;
	int StrainStockNumber = 0x00100214;
	int StrainSourceRegistryCodeSequence = 0x00100215;
	int StrainStockSequence = 0x00100216;
	int StrainSource = 0x00100217;
	int StrainAdditionalInformation = 0x00100218;
	int StrainCodeSequence = 0x00100219;
	int GeneticModificationsSequence = 0x00100221;
	int GeneticModificationsDescription = 0x00100222;
	int GeneticModificationsNomenclature = 0x00100223;
	int GeneticModificationsCodeSequence = 0x00100229;
	/**
	 * @deprecated
	 */
	@Deprecated int OtherPatientIDs = 0x00101000;
	/**
	 * Deprecation is marked per name, not per range. OtherPatientIDs at 0x1000 is deprecated,
	 * while OtherPatientNames at 0x1001 and OtherPatientIDsSequence at 0x1002 are not, so javac
	 * warns at uses of the first alone, and nothing in the numbers shows which is which.
	 */
	int OtherPatientNames = 0x00101001;
	int OtherPatientIDsSequence = 0x00101002;
	int PatientBirthName = 0x00101005;

	int PatientAge = 0x00101010;
	int PatientSize = 0x00101020;
	int PatientSizeCodeSequence = 0x00101021;
	int PatientBodyMassIndex = 0x00101022;
	int MeasuredAPDimension = 0x00101023;
	int MeasuredLateralDimension = 0x00101024;
	int PatientWeight = 0x00101030;
	int PatientAddress = 0x00101040;
	/**
	 * @deprecated
	 */
	@Deprecated int InsurancePlanIdentification = 0x00101050;
	int PatientMotherBirthName = 0x00101060;
	int MilitaryRank = 0x00101080;
	int BranchOfService = 0x00101081;
	/**
	 * @deprecated
	 */
	@Deprecated int MedicalRecordLocator = 0x00101090;
	int ReferencedPatientPhotoSequence = 0x00101100;
	int MedicalAlerts = 0x00102000;

	int Allergies = 0x00102110;
	int CountryOfResidence = 0x00102150;
	int RegionOfResidence = 0x00102152;
	int PatientTelephoneNumbers = 0x00102154;
	int PatientTelecomInformation = 0x00102155;
	int EthnicGroup = 0x00102160;
	int Occupation = 0x00102180;
	/**
	 * These elements advance by 0x10 through hex letters in the third digit: 0x21A0, 0x21B0,
	 * 0x21C0, 0x21D0, then 0x21F0. No constant has 0x21E0, so stepping by 0x10 from SmokingStatus
	 * meets one unnamed number before PatientReligiousPreference.
	 */
	int SmokingStatus = 0x001021A0;
	int AdditionalPatientHistory = 0x001021B0;
	int PregnancyStatus = 0x001021C0;
	int LastMenstrualDate = 0x001021D0;
	int PatientReligiousPreference = 0x001021F0;
	int PatientSpeciesDescription = 0x00102201;
	int PatientSpeciesCodeSequence = 0x00102202;
	int PatientSexNeutered = 0x00102203;
	int AnatomicalOrientationType = 0x00102210;
	int PatientBreedDescription = 0x00102292;
	int PatientBreedCodeSequence = 0x00102293;
	int BreedRegistrationSequence = 0x00102294;
	int BreedRegistrationNumber = 0x00102295;
	int BreedRegistryCodeSequence = 0x00102296;

	int ResponsiblePerson = 0x00102297;
	int ResponsiblePersonRole = 0x00102298;
	int ResponsibleOrganization = 0x00102299;

	int PatientComments = 0x00104000;
	int ExaminedBodyThickness = 0x00109431;

	/**
	 * Group 0x0012 begins here. As 0x0012 = 18, every tag in it lies between 18 * 65536 = 1179648
	 * and 1179648 + 65535, and a numeric range test on the whole int checks that without splitting
	 * it.
	 */
	int ClinicalTrialSponsorName = 0x00120010;
	int ClinicalTrialProtocolID = 0x00120020;
	int ClinicalTrialProtocolName = 0x00120021;
	int ClinicalTrialSiteID = 0x00120030;
	int ClinicalTrialSiteName = 0x00120031;
	int ClinicalTrialSubjectID = 0x00120040;
	int ClinicalTrialSubjectReadingID = 0x00120042;
	int ClinicalTrialTimePointID = 0x00120050;
	int ClinicalTrialTimePointDescription = 0x00120051;
	int ClinicalTrialCoordinatingCenterName = 0x00120060;
	int PatientIdentityRemoved = 0x00120062;
	int DeidentificationMethod = 0x00120063;
	int DeidentificationMethodCodeSequence = 0x00120064;

	int ClinicalTrialSeriesID = 0x00120071;
	int ClinicalTrialSeriesDescription = 0x00120072;

	int ClinicalTrialProtocolEthicsCommitteeName = 0x00120081;
	int ClinicalTrialProtocolEthicsCommitteeApprovalNumber = 0x00120082;

	int ConsentForClinicalTrialUseSequence = 0x00120083;

	int DistributionType = 0x00120084;
	int ConsentForDistributionFlag = 0x00120085;

	int EthicsCommitteeApprovalEffectivenessStartDate = 0x00120086;
	int EthicsCommitteeApprovalEffectivenessEndDate = 0x00120087;

	/** @deprecated */
	@Deprecated int CADFileFormat = 0x00140023;
	/** @deprecated */
	@Deprecated int ComponentReferenceSystem = 0x00140024;
	/**
	 * The two deprecated fields just above carry a one-line doc comment whose deprecated tag has
	 * no text, as well as the annotation. The annotation drives the compiler warnings, while the
	 * empty tag gives doc readers no replacement to use.
	 */
	int ComponentManufacturingProcedure = 0x00140025;
	int ComponentManufacturer = 0x00140028;
	int MaterialThickness = 0x00140030;
	int MaterialPipeDiameter = 0x00140032;
	int MaterialIsolationDiameter = 0x00140034;
	int MaterialGrade = 0x00140042;
	int MaterialPropertiesDescription = 0x00140044;
	/** @deprecated */
	@Deprecated int MaterialPropertiesFileFormatRetired = 0x00140045;
	int MaterialNotes = 0x00140046;
	int ComponentShape = 0x00140050;
	int CurvatureType = 0x00140052;
	int OuterDiameter = 0x00140054;
	int InnerDiameter = 0x00140056;
	int ComponentWelderIDs = 0x00140100;
	int SecondaryApprovalStatus = 0x00140101;
	int SecondaryReviewDate = 0x00140102;
	int SecondaryReviewTime = 0x00140103;
	int SecondaryReviewerName = 0x00140104;
	int RepairID = 0x00140105;
	int MultipleComponentApprovalSequence = 0x00140106;
	int OtherApprovalStatus = 0x00140107;
	int OtherSecondaryApprovalStatus = 0x00140108;

	int ActualEnvironmentalConditions = 0x00141010;
	
	int ExpiryDate = 0x00141020;

	int EnvironmentalConditions = 0x00141040;

	int EvaluatorSequence = 0x00142002;
	int EvaluatorNumber = 0x00142004;
	int EvaluatorName = 0x00142006;
	int EvaluationAttempt = 0x00142008;

	int IndicationSequence = 0x00142012;
	int IndicationNumber = 0x00142014;
	int IndicationLabel = 0x00142016;
	int IndicationDescription = 0x00142018;
	int IndicationType = 0x0014201A;
	int IndicationDisposition = 0x0014201C;
	int IndicationROISequence = 0x0014201E;

	int IndicationPhysicalPropertySequence = 0x00142030;
	int PropertyLabel = 0x00142032;

	/**
	 * Here the elements step by 2, from 0x2202 to 0x2210 and then from 0x2220 to 0x222C, so every
	 * constant in this run has an even element. Stepping by 1 from any of them lands on a number
	 * that has no name.
	 */
	int CoordinateSystemNumberOfAxes = 0x00142202;
	int CoordinateSystemAxesSequence = 0x00142204;
	int CoordinateSystemAxisDescription = 0x00142206;
	int CoordinateSystemDataSetMapping = 0x00142208;
	int CoordinateSystemAxisNumber = 0x0014220A;
	int CoordinateSystemAxisType = 0x0014220C;
	int CoordinateSystemAxisUnits = 0x0014220E;
	int CoordinateSystemAxisValues = 0x00142210;
	int CoordinateSystemTransformSequence = 0x00142220;
	int TransformDescription = 0x00142222;
	int TransformNumberOfAxes = 0x00142224;
	int TransformOrderOfAxes = 0x00142226;
	int TransformedAxisUnits = 0x00142228;
	int CoordinateSystemTransformRotationAndScaleMatrix = 0x0014222A;
	int CoordinateSystemTransformTranslationMatrix = 0x0014222C;

	int InternalDetectorFrameTime = 0x00143011;
	int NumberOfFramesIntegrated = 0x00143012;
	int DetectorTemperatureSequence = 0x00143020;
	int SensorName = 0x00143022;
	int HorizontalOffsetOfSensor = 0x00143024;
	int VerticalOffsetOfSensor = 0x00143026;
	int SensorTemperature = 0x00143028;
	int DarkCurrentSequence = 0x00143040;
	int DarkCurrentCounts = 0x00143050;
	int GainCorrectionReferenceSequence = 0x00143060;
	int AirCounts = 0x00143070;
	int KVUsedInGainCalibration = 0x00143071;
	int MAUsedInGainCalibration = 0x00143072;
	int NumberOfFramesUsedForIntegration = 0x00143073;
	int FilterMaterialUsedInGainCalibration = 0x00143074;
	int FilterThicknessUsedInGainCalibration = 0x00143075;
	int DateOfGainCalibration = 0x00143076;
	int TimeOfGainCalibration = 0x00143077;
	int BadPixelImage = 0x00143080;
	int CalibrationNotes = 0x00143099;

	/**
	 * Even steps hold from 0x4002 to 0x400E. Then PreAmplifierNotes at 0x400F and the transducer
	 * entries at 0x4010 onward step by 1 up to 0x401D, so no single stride walks this stretch of
	 * group 0x0014.
	 */
	int PulserEquipmentSequence = 0x00144002;
	int PulserType = 0x00144004;
	int PulserNotes = 0x00144006;
	int ReceiverEquipmentSequence = 0x00144008;
	int AmplifierType = 0x0014400A;
	int ReceiverNotes = 0x0014400C;
	int PreAmplifierEquipmentSequence = 0x0014400E;
	int PreAmplifierNotes = 0x0014400F;
	int TransmitTransducerSequence = 0x00144010;
	int ReceiveTransducerSequence = 0x00144011;
	int NumberOfElements = 0x00144012;
	int ElementShape = 0x00144013;
	int ElementDimensionA = 0x00144014;
	int ElementDimensionB = 0x00144015;
	int ElementPitchA = 0x00144016;
	int MeasuredBeamDimensionA = 0x00144017;
	int MeasuredBeamDimensionB = 0x00144018;
	int LocationOfMeasuredBeamDiameter = 0x00144019;
	int NominalFrequency = 0x0014401A;
	int MeasuredCenterFrequency = 0x0014401B;
	int MeasuredBandwidth = 0x0014401C;
	int ElementPitchB = 0x0014401D;
	int PulserSettingsSequence = 0x00144020;
	int PulseWidth = 0x00144022;
	int ExcitationFrequency = 0x00144024;
	int ModulationType = 0x00144026;
	int Damping = 0x00144028;
	int ReceiverSettingsSequence = 0x00144030;
	int AcquiredSoundpathLength = 0x00144031;
	int AcquisitionCompressionType = 0x00144032;
	int AcquisitionSampleSize = 0x00144033;
	int RectifierSmoothing = 0x00144034;
	int DACSequence = 0x00144035;
	int DACType = 0x00144036;
	int DACGainPoints = 0x00144038;
	int DACTimePoints = 0x0014403A;
	int DACAmplitude = 0x0014403C;
	int PreAmplifierSettingsSequence = 0x00144040;
	int TransmitTransducerSettingsSequence = 0x00144050;
	int ReceiveTransducerSettingsSequence = 0x00144051;
	int IncidentAngle = 0x00144052;
	int CouplingTechnique = 0x00144054;
	int CouplingMedium = 0x00144056;
	int CouplingVelocity = 0x00144057;
	int ProbeCenterLocationX = 0x00144058;
	int ProbeCenterLocationZ = 0x00144059;
	int SoundPathLength = 0x0014405A;
	int DelayLawIdentifier = 0x0014405C;
	int GateSettingsSequence = 0x00144060;
	int GateThreshold = 0x00144062;

	/**
	 * VelocityOfSound 0x00144064 and CalibrationSettingsSequence 0x00144070, which follows the
	 * comment block below, keep the values rising across that boundary. The comments between them
	 * change nothing in the numbers.
	 */
	int VelocityOfSound = 0x00144064;


/**
 * Package-private constant table, so only classes in fr.zentelor.imageio.dicom can name it.
 * Interface fields are implicitly public static final, and each value here is a compile-time
 * constant that javac copies into every class that reads it. Changing a value therefore means
 * recompiling all users, or they keep the old number. Entries are listed in ascending numeric
 * order, which is also group-then-element order. A new tag belongs at its sorted position, so a
 * neighbour or a duplicate shows up at a glance.
 */

    // DICOM attribute tags, encoded as (group << 16) | element.

    int CalibrationSettingsSequence = 0x00144070;
    /**
     * The calibration procedure entries step by 2 from 0x4072 to 0x407E. CalibrationTime (0x407C)
     * sits below CalibrationDate (0x407E), so sorting by value lists the time before the date.
     */
    int CalibrationProcedure = 0x00144072;
    int ProcedureVersion = 0x00144074;
    int ProcedureCreationDate = 0x00144076;
    int ProcedureExpirationDate = 0x00144078;
    int ProcedureLastModifiedDate = 0x0014407A;
    int CalibrationTime = 0x0014407C;
    int CalibrationDate = 0x0014407E;

    /**
     * The probe drive entries run 0x4080 to 0x4089, skip 0x408A, and continue with
     * UserSelectedGainY at 0x408B through 0x408E. Code that builds these tags by counting from
     * ProbeDriveEquipmentSequence would have to jump that one unused number.
     */
    int ProbeDriveEquipmentSequence = 0x00144080;
    int DriveType = 0x00144081;
    int ProbeDriveNotes = 0x00144082;
    int DriveProbeSequence = 0x00144083;
    int ProbeInductance = 0x00144084;
    int ProbeResistance = 0x00144085;
    int ReceiveProbeSequence = 0x00144086;
    int ProbeDriveSettingsSequence = 0x00144087;
    int BridgeResistors = 0x00144088;
    int ProbeOrientationAngle = 0x00144089;
    int UserSelectedGainY = 0x0014408B;
    int UserSelectedPhase = 0x0014408C;
    int UserSelectedOffsetX = 0x0014408D;
    int UserSelectedOffsetY = 0x0014408E;

    /**
     * ChannelSettingsSequence starts at 0x4091, with no constant at 0x4090 or 0x4093 to 0x4099.
     * ChannelThreshold at 0x4092 is the only other channel entry before the scanner block.
     */
    int ChannelSettingsSequence = 0x00144091;
    int ChannelThreshold = 0x00144092;

    /**
     * From ScannerSettingsSequence 0x409A to ChannelOverlap 0x409F, element 0x409E has no name,
     * and the image quality indicator entries then start a new run at 0x40A0.
     */
    int ScannerSettingsSequence = 0x0014409A;
    int ScanProcedure = 0x0014409B;
    int TranslationRateX = 0x0014409C;
    int TranslationRateY = 0x0014409D;
    int ChannelOverlap = 0x0014409F;
    int ImageQualityIndicatorType = 0x001440A0;
    int ImageQualityIndicatorMaterial = 0x001440A1;
    int ImageQualityIndicatorSize = 0x001440A2;
    /**
     * From ImageQualityIndicatorSize 0x40A2 the elements jump to 0x5002 for LINACEnergy, a gap of
     * 0x0F60 = 3936 numbers inside group 0x0014. LINACOutput follows at 0x5004, two further up.
     */
    int LINACEnergy = 0x00145002;
    int LINACOutput = 0x00145004;

    /**
     * The wedge entries run at stride 1 from 0x5100 to 0x511F, 32 consecutive numbers that each
     * have a name. Within this run, unlike most of the group, element + 1 always names the next
     * field, up to RadiusAlongWedge.
     */
    int ActiveAperture = 0x00145100;
    int TotalAperture = 0x00145101;
    int ApertureElevation = 0x00145102;
    int MainLobeAngle = 0x00145103;
    int MainRoofAngle = 0x00145104;
    int ConnectorType = 0x00145105;
    int WedgeModelNumber = 0x00145106;
    int WedgeAngleFloat = 0x00145107;
    int WedgeRoofAngle = 0x00145108;
    int WedgeElement1Position = 0x00145109;
    int WedgeMaterialVelocity = 0x0014510A;
    int WedgeMaterial = 0x0014510B;
    int WedgeOffsetZ = 0x0014510C;
    int WedgeOriginOffsetX = 0x0014510D;
    int WedgeTimeDelay = 0x0014510E;
    int WedgeName = 0x0014510F;
    int WedgeManufacturerName = 0x00145110;
    int WedgeDescription = 0x00145111;
    int NominalBeamAngle = 0x00145112;
    int WedgeOffsetX = 0x00145113;
    int WedgeOffsetY = 0x00145114;
    int WedgeTotalLength = 0x00145115;
    int WedgeInContactLength = 0x00145116;
    int WedgeFrontGap = 0x00145117;
    int WedgeTotalHeight = 0x00145118;
    int WedgeFrontHeight = 0x00145119;
    int WedgeRearHeight = 0x0014511A;
    int WedgeTotalWidth = 0x0014511B;
    int WedgeInContactWidth = 0x0014511C;
    int WedgeChamferHeight = 0x0014511D;
    int WedgeCurve = 0x0014511E;
    int RadiusAlongWedge = 0x0014511F;

    /**
     * Group 0x0018 starts here with element 0x0010. As 0x0018 = 24, these tags begin at 24 * 65536
     * + 16 = 1572880, and the whole group fits below 24 * 65536 + 65536 = 1638400.
     */
    int ContrastBolusAgent = 0x00180010;

    int ContrastBolusAgentSequence = 0x00180012;

    int ContrastBolusT1Relaxivity = 0x00180013;
    int ContrastBolusAdministrationRouteSequence = 0x00180014;
    int BodyPartExamined = 0x00180015;
    int ScanningSequence = 0x00180020;
    int SequenceVariant = 0x00180021;
    int ScanOptions = 0x00180022;
    int MRAcquisitionType = 0x00180023;
    int SequenceName = 0x00180024;
    int AngioFlag = 0x00180025;
    int InterventionDrugInformationSequence = 0x00180026;
    int InterventionDrugStopTime = 0x00180027;
    int InterventionDrugDose = 0x00180028;
    int InterventionDrugCodeSequence = 0x00180029;
    int AdditionalDrugSequence = 0x0018002A;

    @Deprecated
    int Radionuclide = 0x00180030;

    int Radiopharmaceutical = 0x00180031;

    @Deprecated
    int EnergyWindowCenterline = 0x00180032;

    @Deprecated
    int EnergyWindowTotalWidth = 0x00180033;

    int InterventionDrugName = 0x00180034;
    int InterventionDrugStartTime = 0x00180035;
    int InterventionSequence = 0x00180036;

    @Deprecated
    int TherapyType = 0x00180037;

    /**
     * Retired and current names alternate through this run. TherapyType at 0x0037 is deprecated,
     * InterventionStatus at 0x0038 is not, and TherapyDescription at 0x0039 is deprecated again,
     * so deprecation cannot be read off the element range; each use site depends on its own
     * declaration.
     */
    int InterventionStatus = 0x00180038;

    @Deprecated
    int TherapyDescription = 0x00180039;

    int InterventionDescription = 0x0018003A;
    int CineRate = 0x00180040;
    int InitialCineRunState = 0x00180042;
    int SliceThickness = 0x00180050;
    int KVP = 0x00180060;
    int CountsAccumulated = 0x00180070;
    int AcquisitionTerminationCondition = 0x00180071;
    int EffectiveDuration = 0x00180072;
    int AcquisitionStartCondition = 0x00180073;
    int AcquisitionStartConditionData = 0x00180074;
    int AcquisitionTerminationConditionData = 0x00180075;
    int RepetitionTime = 0x00180080;
    int EchoTime = 0x00180081;
    int InversionTime = 0x00180082;
    int NumberOfAverages = 0x00180083;
    int ImagingFrequency = 0x00180084;
    int ImagedNucleus = 0x00180085;
    int EchoNumbers = 0x00180086;
    int MagneticFieldStrength = 0x00180087;
    int SpacingBetweenSlices = 0x00180088;
    int NumberOfPhaseEncodingSteps = 0x00180089;
    int DataCollectionDiameter = 0x00180090;
    int EchoTrainLength = 0x00180091;
    int PercentSampling = 0x00180093;
    int PercentPhaseFieldOfView = 0x00180094;
    int PixelBandwidth = 0x00180095;
    int DeviceSerialNumber = 0x00181000;
    int DeviceUID = 0x00181002;
    int DeviceID = 0x00181003;
    int PlateID = 0x00181004;
    int GeneratorID = 0x00181005;
    int GridID = 0x00181006;
    int CassetteID = 0x00181007;
    int GantryID = 0x00181008;
    int UniqueDeviceIdentifier = 0x00181009;

    int UDISequence = 0x0018100A;
    int SecondaryCaptureDeviceID = 0x00181010;

    /**
     * The Hardcopy entries interleave with the SecondaryCapture ones. 0x1010 is current and 0x1011
     * deprecated, 0x1016 current and 0x1017 deprecated, 0x1018 and 0x1019 current, and 0x101A and
     * 0x101B deprecated. A range test over 0x1010 to 0x101B therefore mixes both kinds.
     */
    @Deprecated
    int HardcopyCreationDeviceID = 0x00181011;

    int DateOfSecondaryCapture = 0x00181012;
    int TimeOfSecondaryCapture = 0x00181014;
    int SecondaryCaptureDeviceManufacturer = 0x00181016;

    @Deprecated
    int HardcopyDeviceManufacturer = 0x00181017;

    int SecondaryCaptureDeviceManufacturerModelName = 0x00181018;

    int SecondaryCaptureDeviceSoftwareVersions = 0x00181019;

    @Deprecated
    int HardcopyDeviceSoftwareVersion = 0x0018101A;

    @Deprecated
    int HardcopyDeviceManufacturerModelName = 0x0018101B;

    int SoftwareVersions = 0x00181020;
    int VideoImageFormatAcquired = 0x00181022;
    int DigitalImageFormatAcquired = 0x00181023;
    int ProtocolName = 0x00181030;
    int ContrastBolusRoute = 0x00181040;
    int ContrastBolusVolume = 0x00181041;
    int ContrastBolusStartTime = 0x00181042;
    int ContrastBolusStopTime = 0x00181043;
    int ContrastBolusTotalDose = 0x00181044;
    int SyringeCounts = 0x00181045;
    int ContrastFlowRate = 0x00181046;
    int ContrastFlowDuration = 0x00181047;
    int ContrastBolusIngredient = 0x00181048;
    int ContrastBolusIngredientConcentration = 0x00181049;
    int SpatialResolution = 0x00181050;
    int TriggerTime = 0x00181060;
    int TriggerSourceOrType = 0x00181061;
    int NominalInterval = 0x00181062;
    int FrameTime = 0x00181063;
    int CardiacFramingType = 0x00181064;
    int FrameTimeVector = 0x00181065;
    int FrameDelay = 0x00181066;
    int ImageTriggerDelay = 0x00181067;
    int MultiplexGroupTimeOffset = 0x00181068;
    int TriggerTimeOffset = 0x00181069;
    int SynchronizationTrigger = 0x0018106A;
    int SynchronizationChannel = 0x0018106C;
    int TriggerSamplePosition = 0x0018106E;
    int RadiopharmaceuticalRoute = 0x00181070;
    int RadiopharmaceuticalVolume = 0x00181071;
    int RadiopharmaceuticalStartTime = 0x00181072;
    int RadiopharmaceuticalStopTime = 0x00181073;
    int RadionuclideTotalDose = 0x00181074;
    int RadionuclideHalfLife = 0x00181075;
    int RadionuclidePositronFraction = 0x00181076;
    int RadiopharmaceuticalSpecificActivity = 0x00181077;
    int RadiopharmaceuticalStartDateTime = 0x00181078;
    int RadiopharmaceuticalStopDateTime = 0x00181079;
    int BeatRejectionFlag = 0x00181080;
    int LowRRValue = 0x00181081;
    int HighRRValue = 0x00181082;
    int IntervalsAcquired = 0x00181083;
    int IntervalsRejected = 0x00181084;
    int PVCRejection = 0x00181085;
    int SkipBeats = 0x00181086;
    int HeartRate = 0x00181088;
    int CardiacNumberOfImages = 0x00181090;
    int TriggerWindow = 0x00181094;
    int ReconstructionDiameter = 0x00181100;
    int DistanceSourceToDetector = 0x00181110;
    int DistanceSourceToPatient = 0x00181111;
    int EstimatedRadiographicMagnificationFactor = 0x00181114;
    int GantryDetectorTilt = 0x00181120;
    int GantryDetectorSlew = 0x00181121;
    int TableHeight = 0x00181130;
    int TableTraverse = 0x00181131;
    int TableMotion = 0x00181134;
    int TableVerticalIncrement = 0x00181135;
    int TableLateralIncrement = 0x00181136;
    int TableLongitudinalIncrement = 0x00181137;
    int TableAngle = 0x00181138;
    int TableType = 0x0018113A;
    int RotationDirection = 0x00181140;

    @Deprecated
    int AngularPosition = 0x00181141;

    int RadialPosition = 0x00181142;
    int ScanArc = 0x00181143;
    int AngularStep = 0x00181144;
    int CenterOfRotationOffset = 0x00181145;

    @Deprecated
    int RotationOffset = 0x00181146;

    int FieldOfViewShape = 0x00181147;
    int FieldOfViewDimensions = 0x00181149;
    /**
     * Exposure time and tube current appear several times with different unit suffixes and
     * unrelated numbers. ExposureTime is 0x1150 and ExposureTimeInuS 0x8150, XRayTubeCurrent is
     * 0x1151 and XRayTubeCurrentInuA 0x8151, and ExposureTimeInms and XRayTubeCurrentInmA sit at
     * 0x9328 and 0x9330. Code looking for one quantity has to test every variant it accepts.
     */
    int ExposureTime = 0x00181150;
    int XRayTubeCurrent = 0x00181151;
    int Exposure = 0x00181152;
    int ExposureInuAs = 0x00181153;
    int AveragePulseWidth = 0x00181154;
    int RadiationSetting = 0x00181155;
    int RectificationType = 0x00181156;
    int RadiationMode = 0x0018115A;
    int ImageAndFluoroscopyAreaDoseProduct = 0x0018115E;
    int FilterType = 0x00181160;
    int TypeOfFilters = 0x00181161;
    int IntensifierSize = 0x00181162;
    int ImagerPixelSpacing = 0x00181164;
    int Grid = 0x00181166;
    int GeneratorPower = 0x00181170;
    int CollimatorGridName = 0x00181180;
    int CollimatorType = 0x00181181;
    int FocalDistance = 0x00181182;
    int XFocusCenter = 0x00181183;
    int YFocusCenter = 0x00181184;
    int FocalSpots = 0x00181190;
    int AnodeTargetMaterial = 0x00181191;
    int BodyPartThickness = 0x001811A0;
    int CompressionForce = 0x001811A2;
    int PaddleDescription = 0x001811A4;
    int DateOfLastCalibration = 0x00181200;
    int TimeOfLastCalibration = 0x00181201;
    int DateTimeOfLastCalibration = 0x00181202;
    int ConvolutionKernel = 0x00181210;

    @Deprecated
    int UpperLowerPixelValues = 0x00181240;

    int ActualFrameDuration = 0x00181242;
    int CountRate = 0x00181243;
    int PreferredPlaybackSequencing = 0x00181244;
    int ReceiveCoilName = 0x00181250;
    int TransmitCoilName = 0x00181251;
    int PlateType = 0x00181260;
    int PhosphorType = 0x00181261;
    int WaterEquivalentDiameter = 0x00181271;

    int WaterEquivalentDiameterCalculationMethodCodeSequence = 0x00181272;
    int ScanVelocity = 0x00181300;
    int WholeBodyTechnique = 0x00181301;
    int ScanLength = 0x00181302;
    int AcquisitionMatrix = 0x00181310;
    int InPlanePhaseEncodingDirection = 0x00181312;
    int FlipAngle = 0x00181314;
    int VariableFlipAngleFlag = 0x00181315;
    int SAR = 0x00181316;
    int dBdt = 0x00181318;
    int B1rms = 0x00181320;
    int AcquisitionDeviceProcessingDescription = 0x00181400;
    int AcquisitionDeviceProcessingCode = 0x00181401;
    int CassetteOrientation = 0x00181402;
    int CassetteSize = 0x00181403;
    int ExposuresOnPlate = 0x00181404;
    int RelativeXRayExposure = 0x00181405;
    int ExposureIndex = 0x00181411;
    int TargetExposureIndex = 0x00181412;
    int DeviationIndex = 0x00181413;
    int ColumnAngulation = 0x00181450;
    int TomoLayerHeight = 0x00181460;
    int TomoAngle = 0x00181470;
    int TomoTime = 0x00181480;
    int TomoType = 0x00181490;
    int TomoClass = 0x00181491;
    int NumberOfTomosynthesisSourceImages = 0x00181495;
    int PositionerMotion = 0x00181500;
    int PositionerType = 0x00181508;
    int PositionerPrimaryAngle = 0x00181510;
    int PositionerSecondaryAngle = 0x00181511;
    int PositionerPrimaryAngleIncrement = 0x00181520;
    int PositionerSecondaryAngleIncrement = 0x00181521;
    int DetectorPrimaryAngle = 0x00181530;
    int DetectorSecondaryAngle = 0x00181531;
    /**
     * Shutter and collimator entries are numbered 0x100 apart. ShutterShape 0x1600 pairs with
     * CollimatorShape 0x1700, the left vertical edges 0x1602 with 0x1702, and so on through the
     * polygon vertices at 0x1620 and 0x1720. The shutter set has three more entries, 0x1622 to
     * 0x1624, with no collimator partner.
     */
    int ShutterShape = 0x00181600;
    int ShutterLeftVerticalEdge = 0x00181602;
    int ShutterRightVerticalEdge = 0x00181604;
    int ShutterUpperHorizontalEdge = 0x00181606;
    int ShutterLowerHorizontalEdge = 0x00181608;
    int CenterOfCircularShutter = 0x00181610;
    int RadiusOfCircularShutter = 0x00181612;
    int VerticesOfThePolygonalShutter = 0x00181620;
    int ShutterPresentationValue = 0x00181622;
    int ShutterOverlayGroup = 0x00181623;
    int ShutterPresentationColorCIELabValue = 0x00181624;
    int CollimatorShape = 0x00181700;
    int CollimatorLeftVerticalEdge = 0x00181702;
    int CollimatorRightVerticalEdge = 0x00181704;
    int CollimatorUpperHorizontalEdge = 0x00181706;
    int CollimatorLowerHorizontalEdge = 0x00181708;
    int CenterOfCircularCollimator = 0x00181710;
    int RadiusOfCircularCollimator = 0x00181712;
    int VerticesOfThePolygonalCollimator = 0x00181720;
    int AcquisitionTimeSynchronized = 0x00181800;
    int TimeSource = 0x00181801;
    int TimeDistributionProtocol = 0x00181802;
    int NTPSourceAddress = 0x00181803;
    int PageNumberVector = 0x00182001;
    int FrameLabelVector = 0x00182002;
    int FramePrimaryAngleVector = 0x00182003;
    int FrameSecondaryAngleVector = 0x00182004;
    int SliceLocationVector = 0x00182005;
    int DisplayWindowLabelVector = 0x00182006;
    int NominalScannedPixelSpacing = 0x00182010;
    int DigitizingDeviceTransportDirection = 0x00182020;
    int RotationOfScannedFilm = 0x00182030;

    int BiopsyTargetSequence = 0x00182041;
    int TargetUID = 0x00182042;
    int LocalizingCursorPosition = 0x00182043;
    int CalculatedTargetPosition = 0x00182044;
    int TargetLabel = 0x00182045;
    int DisplayedZValue = 0x00182046;

    int IVUSAcquisition = 0x00183100;
    int IVUSPullbackRate = 0x00183101;
    int IVUSGatedRate = 0x00183102;
    int IVUSPullbackStartFrameNumber = 0x00183103;
    int IVUSPullbackStopFrameNumber = 0x00183104;
    int LesionNumber = 0x00183105;

    /**
     * AcquisitionComments at 0x00184000 shares its element 0x4000 with comment tags in other
     * groups. The trailing retired note and the annotation both mark it, but only the annotation
     * reaches the compiler.
     */
    @Deprecated
    int AcquisitionComments = 0x00184000;  // retired

    int OutputPower = 0x00185000;
    int TransducerData = 0x00185010;
    int FocusDepth = 0x00185012;
    int ProcessingFunction = 0x00185020;

    @Deprecated
    int PostprocessingFunction = 0x00185021;

    int MechanicalIndex = 0x00185022;
    int BoneThermalIndex = 0x00185024;
    int CranialThermalIndex = 0x00185026;
    int SoftTissueThermalIndex = 0x00185027;
    int SoftTissueFocusThermalIndex = 0x00185028;
    int SoftTissueSurfaceThermalIndex = 0x00185029;

    @Deprecated
    int DynamicRange = 0x00185030;

    @Deprecated
    int TotalGain = 0x00185040;

    int DepthOfScanField = 0x00185050;
    int PatientPosition = 0x00185100;
    int ViewPosition = 0x00185101;
    int ProjectionEponymousNameCodeSequence = 0x00185104;

    @Deprecated
    int ImageTransformationMatrix = 0x00185210;

    @Deprecated
    int ImageTranslationVector = 0x00185212;

    /**
     * Sensitivity at 0x6000 stands alone before the ultrasound region entries, which begin at
     * 0x6011. Elements 0x6001 to 0x6010 carry no constant here.
     */
    int Sensitivity = 0x00186000;

    int SequenceOfUltrasoundRegions = 0x00186011;
    int RegionSpatialFormat = 0x00186012;
    int RegionDataType = 0x00186014;
    int RegionFlags = 0x00186016;
    int RegionLocationMinX0 = 0x00186018;
    int RegionLocationMinY0 = 0x0018601A;
    int RegionLocationMaxX1 = 0x0018601C;
    int RegionLocationMaxY1 = 0x0018601E;
    int ReferencePixelX0 = 0x00186020;
    int ReferencePixelY0 = 0x00186022;
    int PhysicalUnitsXDirection = 0x00186024;
    int PhysicalUnitsYDirection = 0x00186026;
    int ReferencePixelPhysicalValueX = 0x00186028;
    int ReferencePixelPhysicalValueY = 0x0018602A;
    int PhysicalDeltaX = 0x0018602C;
    int PhysicalDeltaY = 0x0018602E;
    int TransducerFrequency = 0x00186030;
    int TransducerType = 0x00186031;
    int PulseRepetitionFrequency = 0x00186032;
    int DopplerCorrectionAngle = 0x00186034;
    int SteeringAngle = 0x00186036;

    /**
     * Each retired ultrasound position has a current twin one element above it: 0x6038 and 0x6039,
     * 0x603A and 0x603B, then the TMLinePosition pairs 0x603C/0x603D, 0x603E/0x603F, 0x6040/0x6041
     * and 0x6042/0x6043. In this run the current tag is always the retired tag + 1, but the names
     * differ only by the Retired suffix.
     */
    @Deprecated
    int DopplerSampleVolumeXPositionRetired = 0x00186038;

    int DopplerSampleVolumeXPosition = 0x00186039;

    @Deprecated
    int DopplerSampleVolumeYPositionRetired = 0x0018603A;

    int DopplerSampleVolumeYPosition = 0x0018603B;

    @Deprecated
    int TMLinePositionX0Retired = 0x0018603C;

    int TMLinePositionX0 = 0x0018603D;

    @Deprecated
    int TMLinePositionY0Retired = 0x0018603E;

    int TMLinePositionY0 = 0x0018603F;

    @Deprecated
    int TMLinePositionX1Retired = 0x00186040;

    int TMLinePositionX1 = 0x00186041;

    @Deprecated
    int TMLinePositionY1Retired = 0x00186042;

    int TMLinePositionY1 = 0x00186043;
    int PixelComponentOrganization = 0x00186044;
    int PixelComponentMask = 0x00186046;
    int PixelComponentRangeStart = 0x00186048;
    int PixelComponentRangeStop = 0x0018604A;
    int PixelComponentPhysicalUnits = 0x0018604C;
    int PixelComponentDataType = 0x0018604E;
    int NumberOfTableBreakPoints = 0x00186050;
    int TableOfXBreakPoints = 0x00186052;
    int TableOfYBreakPoints = 0x00186054;
    int NumberOfTableEntries = 0x00186056;
    int TableOfPixelValues = 0x00186058;
    int TableOfParameterValues = 0x0018605A;
    int RWaveTimeVector = 0x00186060;

    /**
     * Detector entries begin at 0x7000. DetectorTemperature at 0x7001 here is unrelated in number
     * to DetectorTemperatureSequence at 0x00143020 or SensorTemperature at 0x00143028. Shared
     * words in names never imply shared groups or elements.
     */
    int DetectorConditionsNominalFlag = 0x00187000;
    int DetectorTemperature = 0x00187001;
    int DetectorType = 0x00187004;
    int DetectorConfiguration = 0x00187005;
    int DetectorDescription = 0x00187006;
    int DetectorMode = 0x00187008;
    int DetectorID = 0x0018700A;
    int DateOfLastDetectorCalibration = 0x0018700C;
    int TimeOfLastDetectorCalibration = 0x0018700E;
    int ExposuresOnDetectorSinceLastCalibration = 0x00187010;
    int ExposuresOnDetectorSinceManufactured = 0x00187011;
    int DetectorTimeSinceLastExposure = 0x00187012;
    int DetectorActiveTime = 0x00187014;
    int DetectorActivationOffsetFromExposure = 0x00187016;
    int DetectorBinning = 0x0018701A;
    int DetectorElementPhysicalSize = 0x00187020;
    int DetectorElementSpacing = 0x00187022;
    int DetectorActiveShape = 0x00187024;
    int DetectorActiveDimensions = 0x00187026;
    int DetectorActiveOrigin = 0x00187028;
    int DetectorManufacturerName = 0x0018702A;
    int DetectorManufacturerModelName = 0x0018702B;
    int FieldOfViewOrigin = 0x00187030;
    int FieldOfViewRotation = 0x00187032;
    int FieldOfViewHorizontalFlip = 0x00187034;
    int PixelDataAreaOriginRelativeToFOV = 0x00187036;
    int PixelDataAreaRotationAngleRelativeToFOV = 0x00187038;
    int GridAbsorbingMaterial = 0x00187040;
    int GridSpacingMaterial = 0x00187041;
    int GridThickness = 0x00187042;
    int GridPitch = 0x00187044;
    int GridAspectRatio = 0x00187046;
    int GridPeriod = 0x00187048;
    int GridFocalDistance = 0x0018704C;
    int FilterMaterial = 0x00187050;
    int FilterThicknessMinimum = 0x00187052;
    int FilterThicknessMaximum = 0x00187054;
    int FilterBeamPathLengthMinimum = 0x00187056;
    int FilterBeamPathLengthMaximum = 0x00187058;
    int ExposureControlMode = 0x00187060;
    int ExposureControlModeDescription = 0x00187062;
    int ExposureStatus = 0x00187064;
    int PhototimerSetting = 0x00187065;
    /**
     * ExposureTimeInuS and XRayTubeCurrentInuA at 0x8150 and 0x8151 mirror ExposureTime and
     * XRayTubeCurrent at 0x1150 and 0x1151. They are exactly 0x7000 = 28672 higher in the element.
     */
    int ExposureTimeInuS = 0x00188150;
    int XRayTubeCurrentInuA = 0x00188151;

    /**
     * Group 0x0018 resumes at 0x9004 after XRayTubeCurrentInuA at 0x8151. The blank lines around
     * it mark the jump for readers only; the compiler sees nothing but the values.
     */
    int ContentQualification = 0x00189004;
    int PulseSequenceName = 0x00189005;

    int MRImagingModifierSequence = 0x00189006;
    int EchoPulseSequence = 0x00189008;
    int InversionRecovery = 0x00189009;
    int FlowCompensation = 0x00189010;
    int MultipleSpinEcho = 0x00189011;
    int MultiPlanarExcitation = 0x00189012;
    int PhaseContrast = 0x00189014;
    int TimeOfFlightContrast = 0x00189015;
    int Spoiling = 0x00189016;
    int SteadyStatePulseSequence = 0x00189017;
    int EchoPlanarPulseSequence = 0x00189018;
    int TagAngleFirstAxis = 0x00189019;

/**
 * Tag numbers for group 0x0018. Each is packed as (group << 16) | element in one int, the usual
 * way DICOM tags are written. For example, MagnetizationTransfer 0x00189020 splits into group tag
 * >>> 16 = 0x0018 and element tag & 0xFFFF = 0x9020. The group is below 0x8000, so every value
 * here is a positive int and signed comparison keeps them in tag order. A group of 0x8000 or above
 * would come out negative and need unsigned comparison. Interface fields are implicitly public
 * static final, and this interface is package-private, so the names are visible only inside
 * fr.zentelor.imageio.dicom. As compile-time constants they are copied into every class that reads
 * them, so changing a value needs those classes recompiled as well.
 */

    //CHECKSTYLE IGNORE AbbreviationAsWordInName FOR NEXT 200 LINES
    //CHECKSTYLE IGNORE ConstantName FOR NEXT 200 LINES

    int MagnetizationTransfer = 0x00189020;
    /**
     * Apart from 0x9023, every element from 0x9020 to 0x9029 has a name, and
     * TagSpacingFirstDimension then moves on to 0x9030. Read as numbers, 0x9029 and 0x9030 are
     * 36905 and 36912, seven apart, though the hex text suggests one.
     */
    int T2Preparation = 0x00189021;
    int BloodSignalNulling = 0x00189022;
    int SaturationRecovery = 0x00189024;
    int SpectrallySelectedSuppression = 0x00189025;
    int SpectrallySelectedExcitation = 0x00189026;
    int SpatialPresaturation = 0x00189027;
    int Tagging = 0x00189028;
    int OversamplingPhase = 0x00189029;
    int TagSpacingFirstDimension = 0x00189030;
    int GeometryOfKSpaceTraversal = 0x00189032;
    int SegmentedKSpaceTraversal = 0x00189033;
    int RectilinearPhaseEncodeReordering = 0x00189034;
    int TagThickness = 0x00189035;
    int PartialFourierDirection = 0x00189036;
    int CardiacSynchronizationTechnique = 0x00189037;
    int ReceiveCoilManufacturerName = 0x00189041;
    int MRReceiveCoilSequence = 0x00189042;
    int ReceiveCoilType = 0x00189043;
    int QuadratureReceiveCoil = 0x00189044;
    int MultiCoilDefinitionSequence = 0x00189045;
    int MultiCoilConfiguration = 0x00189046;
    int MultiCoilElementName = 0x00189047;
    int MultiCoilElementUsed = 0x00189048;
    int MRTransmitCoilSequence = 0x00189049;
    int TransmitCoilManufacturerName = 0x00189050;
    int TransmitCoilType = 0x00189051;
    int SpectralWidth = 0x00189052;
    int ChemicalShiftReference = 0x00189053;
    int VolumeLocalizationTechnique = 0x00189054;
    int MRAcquisitionFrequencyEncodingSteps = 0x00189058;
    int Decoupling = 0x00189059;
    int DecoupledNucleus = 0x00189060;
    int DecouplingFrequency = 0x00189061;
    int DecouplingMethod = 0x00189062;
    int DecouplingChemicalShiftReference = 0x00189063;
    int KSpaceFiltering = 0x00189064;
    int TimeDomainFiltering = 0x00189065;
    int NumberOfZeroFills = 0x00189066;
    int BaselineCorrection = 0x00189067;
    /**
     * ParallelReductionFactorInPlane is 0x9069, while the deprecated
     * ParallelReductionFactorInPlaneRetired below is 0x9096. The two use the same digits in a
     * different order and are 45 apart. Typing one for the other compiles silently, which is one
     * reason to refer to tags by name.
     */
    int ParallelReductionFactorInPlane = 0x00189069;
    int CardiacRRIntervalSpecified = 0x00189070;
    int AcquisitionDuration = 0x00189073;
    int FrameAcquisitionDateTime = 0x00189074;
    int DiffusionDirectionality = 0x00189075;
    int DiffusionGradientDirectionSequence = 0x00189076;
    int ParallelAcquisition = 0x00189077;
    int ParallelAcquisitionTechnique = 0x00189078;
    int InversionTimes = 0x00189079;
    int MetaboliteMapDescription = 0x00189080;
    int PartialFourier = 0x00189081;
    int EffectiveEchoTime = 0x00189082;
    int MetaboliteMapCodeSequence = 0x00189083;
    int ChemicalShiftSequence = 0x00189084;
    int CardiacSignalSource = 0x00189085;
    int DiffusionBValue = 0x00189087;
    int DiffusionGradientOrientation = 0x00189089;
    int VelocityEncodingDirection = 0x00189090;
    int VelocityEncodingMinimumValue = 0x00189091;
    int VelocityEncodingAcquisitionSequence = 0x00189092;
    int NumberOfKSpaceTrajectories = 0x00189093;
    int CoverageOfKSpace = 0x00189094;
    int SpectroscopyAcquisitionPhaseRows = 0x00189095;
    /**
     * This deprecated entry sits between SpectroscopyAcquisitionPhaseRows 0x9095 and
     * TransmitterFrequency 0x9098. A range scan over 0x9095 to 0x9098 will meet it, and javac
     * warns only where the name itself is used.
     */
    @Deprecated
    int ParallelReductionFactorInPlaneRetired = 0x00189096;
    int TransmitterFrequency = 0x00189098;
    int ResonantNucleus = 0x00189100;
    int FrequencyCorrection = 0x00189101;
    int MRSpectroscopyFOVGeometrySequence = 0x00189103;
    int SlabThickness = 0x00189104;
    int SlabOrientation = 0x00189105;
    int MidSlabPosition = 0x00189106;
    int MRSpatialSaturationSequence = 0x00189107;
    int MRTimingAndRelatedParametersSequence = 0x00189112;
    int MREchoSequence = 0x00189114;
    int MRModifierSequence = 0x00189115;
    int MRDiffusionSequence = 0x00189117;
    int CardiacSynchronizationSequence = 0x00189118;
    int MRAveragesSequence = 0x00189119;
    int MRFOVGeometrySequence = 0x00189125;
    int VolumeLocalizationSequence = 0x00189126;
    int SpectroscopyAcquisitionDataColumns = 0x00189127;
    int DiffusionAnisotropyType = 0x00189147;
    int FrameReferenceDateTime = 0x00189151;
    int MRMetaboliteMapSequence = 0x00189152;
    int ParallelReductionFactorOutOfPlane = 0x00189155;
    int SpectroscopyAcquisitionOutOfPlanePhaseSteps = 0x00189159;
    @Deprecated
    int BulkMotionStatus = 0x00189166;
    int ParallelReductionFactorSecondInPlane = 0x00189168;
    int CardiacBeatRejectionTechnique = 0x00189169;
    int RespiratoryMotionCompensationTechnique = 0x00189170;
    int RespiratorySignalSource = 0x00189171;
    int BulkMotionCompensationTechnique = 0x00189172;
    int BulkMotionSignalSource = 0x00189173;
    int ApplicableSafetyStandardAgency = 0x00189174;
    int ApplicableSafetyStandardDescription = 0x00189175;
    int OperatingModeSequence = 0x00189176;
    int OperatingModeType = 0x00189177;
    int OperatingMode = 0x00189178;
    int SpecificAbsorptionRateDefinition = 0x00189179;
    int GradientOutputType = 0x00189180;
    int SpecificAbsorptionRateValue = 0x00189181;
    int GradientOutput = 0x00189182;
    int FlowCompensationDirection = 0x00189183;
    int TaggingDelay = 0x00189184;
    int RespiratoryMotionCompensationTechniqueDescription = 0x00189185;
    int RespiratorySignalSourceID = 0x00189186;
    /**
     * The Hz forms at 0x9195 and 0x9196 are deprecated, while the ppm forms at 0x9295 and 0x9296
     * are current. The two pairs differ by exactly 0x100 = 256 in the element.
     */
    @Deprecated
    int ChemicalShiftMinimumIntegrationLimitInHz = 0x00189195;
    @Deprecated
    int ChemicalShiftMaximumIntegrationLimitInHz = 0x00189196;
    int MRVelocityEncodingSequence = 0x00189197;
    int FirstOrderPhaseCorrection = 0x00189198;
    int WaterReferencedPhaseCorrection = 0x00189199;
    int MRSpectroscopyAcquisitionType = 0x00189200;
    int RespiratoryCyclePosition = 0x00189214;
    int VelocityEncodingMaximumValue = 0x00189217;
    int TagSpacingSecondDimension = 0x00189218;
    int TagAngleSecondAxis = 0x00189219;
    int FrameAcquisitionDuration = 0x00189220;
    int MRImageFrameTypeSequence = 0x00189226;
    int MRSpectroscopyFrameTypeSequence = 0x00189227;
    int MRAcquisitionPhaseEncodingStepsInPlane = 0x00189231;
    int MRAcquisitionPhaseEncodingStepsOutOfPlane = 0x00189232;
    int SpectroscopyAcquisitionPhaseColumns = 0x00189234;
    int CardiacCyclePosition = 0x00189236;
    int SpecificAbsorptionRateSequence = 0x00189239;
    int RFEchoTrainLength = 0x00189240;
    int GradientEchoTrainLength = 0x00189241;
    int ArterialSpinLabelingContrast = 0x00189250;
    int MRArterialSpinLabelingSequence = 0x00189251;
    int ASLTechniqueDescription = 0x00189252;
    int ASLSlabNumber = 0x00189253;
    int ASLSlabThickness = 0x00189254;
    int ASLSlabOrientation = 0x00189255;
    int ASLMidSlabPosition = 0x00189256;
    int ASLContext = 0x00189257;
    int ASLPulseTrainDuration = 0x00189258;
    int ASLCrusherFlag = 0x00189259;
    int ASLCrusherFlowLimit = 0x0018925A;
    int ASLCrusherDescription = 0x0018925B;
    int ASLBolusCutoffFlag = 0x0018925C;
    int ASLBolusCutoffTimingSequence = 0x0018925D;
    int ASLBolusCutoffTechnique = 0x0018925E;
    int ASLBolusCutoffDelayTime = 0x0018925F;
    int ASLSlabSequence = 0x00189260;
    /**
     * ChemicalShiftMinimumIntegrationLimitInppm ends in a lowercase unit, and Java names are
     * case-sensitive, so InPPM or Inppm spelled any other way does not resolve. It is the current
     * counterpart of the deprecated Hz entry at 0x9195.
     */
    int ChemicalShiftMinimumIntegrationLimitInppm = 0x00189295;
    int ChemicalShiftMaximumIntegrationLimitInppm = 0x00189296;
    int WaterReferenceAcquisition = 0x00189297;
    int EchoPeakPosition = 0x00189298;
    int CTAcquisitionTypeSequence = 0x00189301;
    int AcquisitionType = 0x00189302;
    int TubeAngle = 0x00189303;
    int CTAcquisitionDetailsSequence = 0x00189304;
    int RevolutionTime = 0x00189305;
    int SingleCollimationWidth = 0x00189306;
    int TotalCollimationWidth = 0x00189307;
    int CTTableDynamicsSequence = 0x00189308;
    int TableSpeed = 0x00189309;
    int TableFeedPerRotation = 0x00189310;
    int SpiralPitchFactor = 0x00189311;
    int CTGeometrySequence = 0x00189312;
    int DataCollectionCenterPatient = 0x00189313;
    int CTReconstructionSequence = 0x00189314;
    int ReconstructionAlgorithm = 0x00189315;
    int ConvolutionKernelGroup = 0x00189316;
    int ReconstructionFieldOfView = 0x00189317;
    int ReconstructionTargetCenterPatient = 0x00189318;
    int ReconstructionAngle = 0x00189319;
    int ImageFilter = 0x00189320;
    int CTExposureSequence = 0x00189321;
    int ReconstructionPixelSpacing = 0x00189322;
    int ExposureModulationType = 0x00189323;
    int EstimatedDoseSaving = 0x00189324;
    int CTXRayDetailsSequence = 0x00189325;
    int CTPositionSequence = 0x00189326;
    int TablePosition = 0x00189327;
    int ExposureTimeInms = 0x00189328;
    int CTImageFrameTypeSequence = 0x00189329;
    int XRayTubeCurrentInmA = 0x00189330;
    int ExposureInmAs = 0x00189332;
    int ConstantVolumeFlag = 0x00189333;
    int FluoroscopyFlag = 0x00189334;
    int DistanceSourceToDataCollectionCenter = 0x00189335;
    int ContrastBolusAgentNumber = 0x00189337;
    int ContrastBolusIngredientCodeSequence = 0x00189338;
    int ContrastAdministrationProfileSequence = 0x00189340;
    int ContrastBolusUsageSequence = 0x00189341;
    int ContrastBolusAgentAdministered = 0x00189342;
    int ContrastBolusAgentDetected = 0x00189343;
    int ContrastBolusAgentPhase = 0x00189344;
    /**
     * CTDIvol has to be written with the lowercase vol exactly as declared, since Java names are
     * case-sensitive. Its value 0x00189345 sits among the contrast bolus entries 0x9337 to 0x9344
     * that precede it.
     */
    int CTDIvol = 0x00189345;
    int CTDIPhantomTypeCodeSequence = 0x00189346;
    int CalciumScoringMassFactorPatient = 0x00189351;
    int CalciumScoringMassFactorDevice = 0x00189352;
    int EnergyWeightingFactor = 0x00189353;
    int CTAdditionalXRaySourceSequence = 0x00189360;
    int ProjectionPixelCalibrationSequence = 0x00189401;
    int DistanceSourceToIsocenter = 0x00189402;
    int DistanceObjectToTableTop = 0x00189403;
    int ObjectPixelSpacingInCenterOfBeam = 0x00189404;
    int PositionerPositionSequence = 0x00189405;
    int TablePositionSequence = 0x00189406;
    int CollimatorShapeSequence = 0x00189407;
    int PlanesInAcquisition = 0x00189410;
    int XAXRFFrameCharacteristicsSequence = 0x00189412;
    int FrameAcquisitionSequence = 0x00189417;
    int XRayReceptorType = 0x00189420;
    int AcquisitionProtocolName = 0x00189423;
    int AcquisitionProtocolDescription = 0x00189424;
    int ContrastBolusIngredientOpaque = 0x00189425;
    int DistanceReceptorPlaneToDetectorHousing = 0x00189426;
    int IntensifierActiveShape = 0x00189427;
    int IntensifierActiveDimensions = 0x00189428;
    int PhysicalDetectorSize = 0x00189429;
    int PositionOfIsocenterProjection = 0x00189430;
    int FieldOfViewSequence = 0x00189432;
    int FieldOfViewDescription = 0x00189433;
    int ExposureControlSensingRegionsSequence = 0x00189434;
    int ExposureControlSensingRegionShape = 0x00189435;
    int ExposureControlSensingRegionLeftVerticalEdge = 0x00189436;
    int ExposureControlSensingRegionRightVerticalEdge = 0x00189437;
    int ExposureControlSensingRegionUpperHorizontalEdge = 0x00189438;
    int ExposureControlSensingRegionLowerHorizontalEdge = 0x00189439;
    int CenterOfCircularExposureControlSensingRegion = 0x00189440;
    int RadiusOfCircularExposureControlSensingRegion = 0x00189441;
    int VerticesOfThePolygonalExposureControlSensingRegion = 0x00189442;
    int ColumnAngulationPatient = 0x00189447;
    int BeamAngle = 0x00189449;
    int FrameDetectorParametersSequence = 0x00189451;
    int CalculatedAnatomyThickness = 0x00189452;
    int CalibrationSequence = 0x00189455;
    int ObjectThicknessSequence = 0x00189456;
    int PlaneIdentification = 0x00189457;
    int FieldOfViewDimensionsInFloat = 0x00189461;
    int IsocenterReferenceSystemSequence = 0x00189462;
    int PositionerIsocenterPrimaryAngle = 0x00189463;
    int PositionerIsocenterSecondaryAngle = 0x00189464;
    int PositionerIsocenterDetectorRotationAngle = 0x00189465;
    int TableXPositionToIsocenter = 0x00189466;
    int TableYPositionToIsocenter = 0x00189467;
    int TableZPositionToIsocenter = 0x00189468;
    int TableHorizontalRotationAngle = 0x00189469;
    int TableHeadTiltAngle = 0x00189470;
    int TableCradleTiltAngle = 0x00189471;
    int FrameDisplayShutterSequence = 0x00189472;
    int AcquiredImageAreaDoseProduct = 0x00189473;
    int CArmPositionerTabletopRelationship = 0x00189474;
    int XRayGeometrySequence = 0x00189476;
    int IrradiationEventIdentificationSequence = 0x00189477;
    /**
     * XRay3DFrameTypeSequence at 0x9504 follows IrradiationEventIdentificationSequence at 0x9477,
     * so elements 0x9478 to 0x9503 have no constant. The digit 3 inside the name is allowed
     * because it does not start the identifier.
     */
    int XRay3DFrameTypeSequence = 0x00189504;
    int ContributingSourcesSequence = 0x00189506;
    int XRay3DAcquisitionSequence = 0x00189507;
    int PrimaryPositionerScanArc = 0x00189508;
    int SecondaryPositionerScanArc = 0x00189509;
    int PrimaryPositionerScanStartAngle = 0x00189510;
    int SecondaryPositionerScanStartAngle = 0x00189511;
    int PrimaryPositionerIncrement = 0x00189514;
    int SecondaryPositionerIncrement = 0x00189515;
    int StartAcquisitionDateTime = 0x00189516;
    int EndAcquisitionDateTime = 0x00189517;
    int PrimaryPositionerIncrementSign = 0x00189518;
    int SecondaryPositionerIncrementSign = 0x00189519;
    int ApplicationName = 0x00189524;
    int ApplicationVersion = 0x00189525;
    int ApplicationManufacturer = 0x00189526;
    int AlgorithmType = 0x00189527;
    int AlgorithmDescription = 0x00189528;
    int XRay3DReconstructionSequence = 0x00189530;
    int ReconstructionDescription = 0x00189531;
    int PerProjectionAcquisitionSequence = 0x00189538;
    int DetectorPositionSequence = 0x00189541;
    int XRayAcquisitionDoseSequence = 0x00189542;
    int XRaySourceIsocenterPrimaryAngle = 0x00189543;
    int XRaySourceIsocenterSecondaryAngle = 0x00189544;
    int BreastSupportIsocenterPrimaryAngle = 0x00189545;
    int BreastSupportIsocenterSecondaryAngle = 0x00189546;
    int BreastSupportXPositionToIsocenter = 0x00189547;
    int BreastSupportYPositionToIsocenter = 0x00189548;
    int BreastSupportZPositionToIsocenter = 0x00189549;
    int DetectorIsocenterPrimaryAngle = 0x00189550;
    int DetectorIsocenterSecondaryAngle = 0x00189551;
    int DetectorXPositionToIsocenter = 0x00189552;
    int DetectorYPositionToIsocenter = 0x00189553;
    int DetectorZPositionToIsocenter = 0x00189554;
    int XRayGridSequence = 0x00189555;
    int XRayFilterSequence = 0x00189556;
    int DetectorActiveAreaTLHCPosition = 0x00189557;
    int DetectorActiveAreaOrientation = 0x00189558;
    int PositionerPrimaryAngleDirection = 0x00189559;
    /**
     * The six DiffusionBValue components XX, XY, XZ, YY, YZ and ZZ take 0x9602 to 0x9607 in that
     * order. A component's position in that list, counted from 0, plus 0x9602 gives its element;
     * for example YY is position 3 and 0x9602 + 3 = 0x9605.
     */
    int DiffusionBMatrixSequence = 0x00189601;
    int DiffusionBValueXX = 0x00189602;
    int DiffusionBValueXY = 0x00189603;
    int DiffusionBValueXZ = 0x00189604;
    int DiffusionBValueYY = 0x00189605;
    int DiffusionBValueYZ = 0x00189606;
    int DiffusionBValueZZ = 0x00189607;
    int FunctionalMRSequence = 0x00189621;
    int FunctionalSettlingPhaseFramesPresent = 0x00189622;
    int FunctionalSyncPulse = 0x00189623;
    int SettlingPhaseFrame = 0x00189624;
    /**
     * DecayCorrectionDateTime at 0x9701 opens the threshold and PET run, which continues in steps
     * of 1 to 0x9727 with gaps such as 0x9702 to 0x9714. A lookup from number to name has to
     * tolerate those holes.
     */
    int DecayCorrectionDateTime = 0x00189701;
    int StartDensityThreshold = 0x00189715;
    int StartRelativeDensityDifferenceThreshold = 0x00189716;
    int StartCardiacTriggerCountThreshold = 0x00189717;
    int StartRespiratoryTriggerCountThreshold = 0x00189718;
    int TerminationCountsThreshold = 0x00189719;
    int TerminationDensityThreshold = 0x00189720;
    int TerminationRelativeDensityThreshold = 0x00189721;
    int TerminationTimeThreshold = 0x00189722;
    int TerminationCardiacTriggerCountThreshold = 0x00189723;
    int TerminationRespiratoryTriggerCountThreshold = 0x00189724;
    int DetectorGeometry = 0x00189725;
    int TransverseDetectorSeparation = 0x00189726;
    int AxialDetectorDimension = 0x00189727;
    int RadiopharmaceuticalAgentNumber = 0x00189729;
    int PETFrameAcquisitionSequence = 0x00189732;
    int PETDetectorMotionDetailsSequence = 0x00189733;
    int PETTableDynamicsSequence = 0x00189734;
    int PETPositionSequence = 0x00189735;
    int PETFrameCorrectionFactorsSequence = 0x00189736;
    int RadiopharmaceuticalUsageSequence = 0x00189737;
    int AttenuationCorrectionSource = 0x00189738;
    int NumberOfIterations = 0x00189739;
    int NumberOfSubsets = 0x00189740;
    int PETReconstructionSequence = 0x00189749;
    int PETFrameTypeSequence = 0x00189751;
    int TimeOfFlightInformationUsed = 0x00189755;
    int ReconstructionType = 0x00189756;
    int DecayCorrected = 0x00189758;
    int AttenuationCorrected = 0x00189759;
    int ScatterCorrected = 0x00189760;
    int DeadTimeCorrected = 0x00189761;
    int GantryMotionCorrected = 0x00189762;
    int PatientMotionCorrected = 0x00189763;
    int CountLossNormalizationCorrected = 0x00189764;
    int RandomsCorrected = 0x00189765;
    int NonUniformRadialSamplingCorrected = 0x00189766;
    int SensitivityCalibrated = 0x00189767;
    int DetectorNormalizationCorrection = 0x00189768;
    int IterativeReconstructionMethod = 0x00189769;
    int AttenuationCorrectionTemporalRelationship = 0x00189770;
    int PatientPhysiologicalStateSequence = 0x00189771;
    int PatientPhysiologicalStateCodeSequence = 0x00189772;
    int DepthsOfFocus = 0x00189801;
    int ExcludedIntervalsSequence = 0x00189803;
    int ExclusionStartDateTime = 0x00189804;
    int ExclusionDuration = 0x00189805;
    int USImageDescriptionSequence = 0x00189806;
    int ImageDataTypeSequence = 0x00189807;
    int DataType = 0x00189808;
    int TransducerScanPatternCodeSequence = 0x00189809;
    /**
     * AliasedDataType is 0x980B, right after TransducerScanPatternCodeSequence at 0x9809; 0x980A
     * has no constant. From 0x980B to 0x9810 the numbering is contiguous again.
     */
    int AliasedDataType = 0x0018980B;
    int PositionMeasuringDeviceUsed = 0x0018980C;
    int TransducerGeometryCodeSequence = 0x0018980D;
    int TransducerBeamSteeringCodeSequence = 0x0018980E;
    int TransducerApplicationCodeSequence = 0x0018980F;
    int ZeroVelocityPixelValue = 0x00189810;
    /**
     * From ReferenceLocationLabel at 0x9900 to ProtocolElementPurpose at 0x9924 every element has
     * a name, 37 numbers in a row. AcquisitionMotion then jumps to 0x9930.
     */
    int ReferenceLocationLabel = 0x00189900;
    int ReferenceLocationDescription = 0x00189901;
    int ReferenceBasisCodeSequence = 0x00189902;
    int ReferenceGeometryCodeSequence = 0x00189903;
    int OffsetDistance = 0x00189904;
    int OffsetDirection = 0x00189905;
    int PotentialScheduledProtocolCodeSequence = 0x00189906;
    int PotentialRequestedProcedureCodeSequence = 0x00189907;
    int PotentialReasonsForProcedure = 0x00189908;
    int PotentialReasonsForProcedureCodeSequence = 0x00189909;
    int PotentialDiagnosticTasks = 0x0018990A;
    int ContraindicationsCodeSequence = 0x0018990B;
    int ReferencedDefinedProtocolSequence = 0x0018990C;
    int ReferencedPerformedProtocolSequence = 0x0018990D;
    int PredecessorProtocolSequence = 0x0018990E;
    int ProtocolPlanningInformation = 0x0018990F;
    int ProtocolDesignRationale = 0x00189910;
    int PatientSpecificationSequence = 0x00189911;
    int ModelSpecificationSequence = 0x00189912;
    int ParametersSpecificationSequence = 0x00189913;
    int InstructionSequence = 0x00189914;
    int InstructionIndex = 0x00189915;
    int InstructionText = 0x00189916;
    int InstructionDescription = 0x00189917;
    int InstructionPerformedFlag = 0x00189918;
    int InstructionPerformedDateTime = 0x00189919;
    int InstructionPerformanceComment = 0x0018991A;
    int PatientPositioningInstructionSequence = 0x0018991B;
    int PositioningMethodCodeSequence = 0x0018991C;
    int PositioningLandmarkSequence = 0x0018991D;
    int TargetFrameOfReferenceUID = 0x0018991E;
    int AcquisitionProtocolElementSpecificationSequence = 0x0018991F;
    int AcquisitionProtocolElementSequence = 0x00189920;
    int ProtocolElementNumber = 0x00189921;
    int ProtocolElementName = 0x00189922;
    int ProtocolElementCharacteristicsSummary = 0x00189923;
    int ProtocolElementPurpose = 0x00189924;
    int AcquisitionMotion = 0x00189930;
    int AcquisitionStartLocationSequence = 0x00189931;
    int AcquisitionEndLocationSequence = 0x00189932;
    int ReconstructionProtocolElementSpecificationSequence = 0x00189933;
    int ReconstructionProtocolElementSequence = 0x00189934;
    int StorageProtocolElementSpecificationSequence = 0x00189935;
    int StorageProtocolElementSequence = 0x00189936;
    int RequestedSeriesDescription = 0x00189937;
    int SourceAcquisitionProtocolElementNumber = 0x00189938;
    int SourceAcquisitionBeamNumber = 0x00189939;
    int SourceReconstructionProtocolElementNumber = 0x0018993A;


	/**
	 * From here the fields spell out static final, and later blocks add public as well. Interface
	 * fields are public, static and final whether or not these words appear, so the different
	 * spellings across blocks declare exactly the same kind of constant, and a new entry may use
	 * either form.
	 */
	static final int ReconstructionStartLocationSequence = 0x0018993B;
	static final int ReconstructionEndLocationSequence = 0x0018993C;
	static final int ReconstructionAlgorithmSequence = 0x0018993D;
	static final int ReconstructionTargetCenterLocationSequence = 0x0018993E;

	static final int ImageFilterDescription = 0x00189941;
	static final int CTDIvolNotificationTrigger = 0x00189942;
	static final int DLPNotificationTrigger = 0x00189943;
	static final int AutoKVPSelectionType = 0x00189944;
	static final int AutoKVPUpperBound = 0x00189945;
	static final int AutoKVPLowerBound = 0x00189946;
	static final int ProtocolDefinedPatientPosition = 0x00189947;

	/**
	 * ContributingEquipmentSequence has element 0xA001 = 40961, whose top bit is set, yet the tag
	 * 0x0018A001 = 1572864 + 40961 = 1613825 stays positive. Only bit 31 of the whole int, the top
	 * bit of the group, decides the sign.
	 */
	static final int ContributingEquipmentSequence = 0x0018A001;
	static final int ContributionDateTime = 0x0018A002;
	static final int ContributionDescription = 0x0018A003;


	/**
	 * Group 0x0020 starts at element 0x000D with StudyInstanceUID; the aligned spaces before each
	 * equals sign are layout only. 0x0020000D >>> 16 gives 0x0020 = 32, and 0x0020000D & 0xFFFF
	 * gives 13.
	 */
	static final int StudyInstanceUID      = 0x0020000D;
	static final int SeriesInstanceUID     = 0x0020000E;
	static final int StudyID               = 0x00200010;
	static final int SeriesNumber          = 0x00200011;
	static final int AcquisitionNumber     = 0x00200012;
	static final int InstanceNumber        = 0x00200013;
	/** retired */
	@Deprecated
	static final int IsotopeNumber         = 0x00200014;
	/** retired */
	@Deprecated
	static final int PhaseNumber           = 0x00200015;
	/** retired */
	@Deprecated
	static final int IntervalNumber        = 0x00200016;
	/** retired */
	@Deprecated
	static final int TimeSlotNumber        = 0x00200017;
	/** retired */
	@Deprecated
	static final int AngleNumber           = 0x00200018;
	/**
	 * ItemNumber is an ordinary group 0x0020 tag, 0x00200019, and has nothing numerically in
	 * common with Item near the end of the interface, which is 0xFFFEE000. A comparison against
	 * one never matches the other.
	 */
	static final int ItemNumber            = 0x00200019;
	static final int PatientOrientation    = 0x00200020;
	/** retired */
	@Deprecated
	static final int OverlayNumber         = 0x00200022;
	/** retired */
	@Deprecated
	static final int CurveNumber           = 0x00200024;
	/** retired */
	@Deprecated
	static final int LUTNumber             = 0x00200026;
	/** retired */
	@Deprecated
	static final int ImagePosition         = 0x00200030;
	/**
	 * ImagePositionPatient at 0x0032 sits two elements above the deprecated ImagePosition at
	 * 0x0030, and ImageOrientationPatient at 0x0037 sits two above the deprecated ImageOrientation
	 * at 0x0035. The current and retired names are separate tags, so data carrying one is not
	 * found by looking up the other.
	 */
	static final int ImagePositionPatient  = 0x00200032;
	/** retired */
	@Deprecated
	static final int ImageOrientation      = 0x00200035;
	static final int ImageOrientationPatient = 0x00200037;
	/** retired */
	@Deprecated
	static final int Location              = 0x00200050;
	/**
	 * FrameOfReferenceUID (0x00200052) is distinct from ReferencedFrameOfReferenceUID in group
	 * 0x3006. It is also distinct from VolumeFrameOfReferenceUID and TableFrameOfReferenceUID at
	 * 0x9312 and 0x9313 of this group, so similar names never imply equal or related numbers.
	 */
	static final int FrameOfReferenceUID   = 0x00200052;
	static final int Laterality            = 0x00200060;
	static final int ImageLaterality       = 0x00200062;
	/** retired */
	@Deprecated
	static final int ImageGeometryType     = 0x00200070;
	/** retired */
	@Deprecated
	static final int MaskingImage          = 0x00200080;
	/** retired */
	@Deprecated
	static final int ReportNumber          = 0x002000aa;
	static final int TemporalPositionIdentifier = 0x00200100;
	static final int NumberOfTemporalPositions = 0x00200105;
	static final int TemporalResolution    = 0x00200110;
	static final int SynchronizationFrameOfReferenceUID = 0x00200200;
	static final int SOPInstanceUIDOfConcatenationSource = 0x00200242;
	/** retired */
	@Deprecated
	static final int SeriesInStudy         = 0x00201000;
	/** retired */
	@Deprecated
	static final int AcquisitionsInSeries  = 0x00201001;
	/**
	 * ImagesInAcquisition at 0x1002 is current while both neighbours, 0x1001 and 0x1003, are
	 * deprecated. Javac flags uses of those two but not of this one.
	 */
	static final int ImagesInAcquisition   = 0x00201002;
	/** retired */
	@Deprecated
	static final int ImagesInSeries        = 0x00201003;
	/** retired */
	@Deprecated
	static final int AcquisitionsInStudy   = 0x00201004;
	/** retired */
	@Deprecated
	static final int ImagesInStudy         = 0x00201005;
	/** retired */
	@Deprecated
	static final int Reference             = 0x00201020;
	/**
	 * Hex literals ignore letter case, so 0x0020103f equals 0x0020103F, and this block mixes both
	 * cases. A text search for a tag value should match case-insensitively or search for the name
	 * instead. Element 0x103F sits one below PositionReferenceIndicator at 0x1040.
	 */
	static final int TargetPositionReferenceIndicator = 0x0020103f;
	static final int PositionReferenceIndicator = 0x00201040;
	static final int SliceLocation         = 0x00201041;
	/** retired */
	@Deprecated
	static final int OtherStudyNumbers     = 0x00201070;
	/**
	 * The patient- and study-related counts run 0x1200, 0x1202, 0x1204, 0x1206 and 0x1208, then
	 * 0x1209. The last step is 1 rather than 2, so generating these tags with a fixed stride would
	 * miss NumberOfSeriesRelatedInstances.
	 */
	static final int NumberOfPatientRelatedStudies = 0x00201200;
	static final int NumberOfPatientRelatedSeries = 0x00201202;
	static final int NumberOfPatientRelatedInstances = 0x00201204;
	static final int NumberOfStudyRelatedSeries = 0x00201206;
	static final int NumberOfStudyRelatedInstances = 0x00201208;
	static final int NumberOfSeriesRelatedInstances = 0x00201209;
	/** retired */
	@Deprecated
	static final int ModifyingDeviceID     = 0x00203401;
	/** retired */
	@Deprecated
	static final int ModifiedImageID       = 0x00203402;
	/** retired */
	@Deprecated
	static final int ModifiedImageDate     = 0x00203403;
	/** retired */
	@Deprecated
	static final int ModifyingDeviceManufacturer = 0x00203404;
	/** retired */
	@Deprecated
	static final int ModifiedImageTime     = 0x00203405;
	/** retired */
	@Deprecated
	static final int ModifiedImageDescription = 0x00203406;
	/**
	 * Element 0x4000 recurs across groups. ImageComments is 0x00204000, PatientComments
	 * 0x00104000, VisitComments 0x00384000 and TextComments 0x40004000, among others. Only the
	 * group tells them apart, so testing tag & 0xFFFF == 0x4000 alone matches every one of them.
	 */
	static final int ImageComments         = 0x00204000;
	/** retired */
	@Deprecated
	static final int OriginalImageIdentification = 0x00205000;
	/** retired */
	@Deprecated
	static final int OriginalImageIdentificationNomenclature = 0x00205002;
	static final int StackID = 0x00209056;
	static final int InStackPositionNumber = 0x00209057;
	static final int FrameAnatomySequence = 0x00209071;
	static final int FrameLaterality = 0x00209072;
	static final int FrameContentSequence = 0x00209111;
	static final int PlanePositionSequence = 0x00209113;
	static final int PlaneOrientationSequence = 0x00209116;
	static final int TemporalPositionIndex = 0x00209128;
	static final int NominalCardiacTriggerDelayTime = 0x00209153;
	static final int NominalCardiacTriggerTimePriorToRPeak = 0x00209154;
	static final int ActualCardiacTriggerTimePriorToRPeak = 0x00209155;
	static final int FrameAcquisitionNumber = 0x00209156;
	static final int DimensionIndexValues = 0x00209157;
	static final int FrameComments = 0x00209158;
	static final int ConcatenationUID = 0x00209161;
	static final int InConcatenationNumber = 0x00209162;
	static final int InConcatenationTotalNumber = 0x00209163;
	static final int DimensionOrganizationUID = 0x00209164;
	static final int DimensionIndexPointer = 0x00209165;
	static final int FunctionalGroupPointer = 0x00209167;
	static final int UnassignedSharedConvertedAttributesSequence = 0x00209170;
	static final int UnassignedPerFrameConvertedAttributesSequence = 0x00209171;
	static final int ConversionSourceAttributesSequence = 0x00209172;
	static final int DimensionIndexPrivateCreator = 0x00209213;
	static final int DimensionOrganizationSequence = 0x00209221;
	static final int DimensionIndexSequence = 0x00209222;
	static final int ConcatenationFrameOffsetNumber = 0x00209228;
	static final int FunctionalGroupPrivateCreator = 0x00209238;
	static final int NominalPercentageOfCardiacPhase = 0x00209241;
	static final int NominalPercentageOfRespiratoryPhase = 0x00209245;
	static final int StartingRespiratoryAmplitude = 0x00209246;
	static final int StartingRespiratoryPhase = 0x00209247;
	static final int EndingRespiratoryAmplitude = 0x00209248;
	static final int EndingRespiratoryPhase = 0x00209249;
	static final int RespiratoryTriggerType = 0x00209250;
	static final int RRIntervalTimeNominal = 0x00209251;
	static final int ActualCardiacTriggerDelayTime = 0x00209252;
	static final int RespiratorySynchronizationSequence = 0x00209253;
	static final int RespiratoryIntervalTime = 0x00209254;
	static final int NominalRespiratoryTriggerDelayTime = 0x00209255;
	static final int RespiratoryTriggerDelayThreshold = 0x00209256;
	static final int ActualRespiratoryTriggerDelayTime = 0x00209257;
	/**
	 * ImagePositionVolume (0x9301) and ImageOrientationVolume (0x9302) parallel
	 * ImagePositionPatient and ImageOrientationPatient in name only; the patient forms are 0x0032
	 * and 0x0037. Position and orientation tags for the two frames have to be listed separately in
	 * any lookup.
	 */
	static final int ImagePositionVolume = 0x00209301;
	static final int ImageOrientationVolume = 0x00209302;
	static final int UltrasoundAcquisitionGeometry = 0x00209307;
	static final int ApexPosition = 0x00209308;
	static final int VolumeToTransducerMappingMatrix = 0x00209309;
	static final int VolumeToTableMappingMatrix = 0x0020930a;
	static final int VolumeToTransducerRelationship = 0x0020930b;
	static final int PatientFrameOfReferenceSource = 0x0020930c;
	static final int TemporalPositionTimeOffset = 0x0020930d;
	static final int PlanePositionVolumeSequence = 0x0020930e;
	static final int PlaneOrientationVolumeSequence = 0x0020930f;
	static final int TemporalPositionSequence = 0x00209310;
	static final int DimensionOrganizationType = 0x00209311;
	static final int VolumeFrameOfReferenceUID = 0x00209312;
	static final int TableFrameOfReferenceUID = 0x00209313;
	static final int DimensionDescriptionLabel = 0x00209421;
	static final int PatientOrientationInFrameSequence = 0x00209450;
	static final int FrameLabel = 0x00209453;
	static final int AcquisitionIndex = 0x00209518;
	static final int ContributingSOPInstancesReferenceSequence = 0x00209529;
	static final int ReconstructionIndex = 0x00209536;
	/**
	 * Group 0x0022 begins inside the same block of static final fields. Nothing marks the boundary
	 * except the value: tag >>> 16 changes from 0x0020 to 0x0022 between ReconstructionIndex and
	 * this entry.
	 */
	static final int LightPathFilterPassThroughWavelength = 0x00220001;
	static final int LightPathFilterPassBand = 0x00220002;
	static final int ImagePathFilterPassThroughWavelength = 0x00220003;
	static final int ImagePathFilterPassBand = 0x00220004;
	static final int PatientEyeMovementCommanded = 0x00220005;
	static final int PatientEyeMovementCommandCodeSequence = 0x00220006;
	static final int SphericalLensPower = 0x00220007;
	static final int CylinderLensPower = 0x00220008;
	static final int CylinderAxis = 0x00220009;
	static final int EmmetropicMagnification = 0x0022000a;
	static final int IntraOcularPressure = 0x0022000b;
	static final int HorizontalFieldOfView = 0x0022000c;
	static final int PupilDilated = 0x0022000d;
	static final int DegreeOfDilation = 0x0022000e;
	static final int StereoBaselineAngle = 0x00220010;
	static final int StereoBaselineDisplacement = 0x00220011;
	static final int StereoHorizontalPixelOffset = 0x00220012;
	static final int StereoVerticalPixelOffset = 0x00220013;
	static final int StereoRotation = 0x00220014;
	static final int AcquisitionDeviceTypeCodeSequence = 0x00220015;
	static final int IlluminationTypeCodeSequence = 0x00220016;
	static final int LightPathFilterTypeStackCodeSequence = 0x00220017;
	static final int ImagePathFilterTypeStackCodeSequence = 0x00220018;
	static final int LensesCodeSequence = 0x00220019;
	static final int ChannelDescriptionCodeSequence = 0x0022001a;
	static final int RefractiveStateSequence = 0x0022001b;
	static final int MydriaticAgentCodeSequence = 0x0022001c;
	static final int RelativeImagePositionCodeSequence = 0x0022001d;
	static final int CameraAngleOfView = 0x0022001e;
	static final int StereoPairsSequence = 0x00220020;
	static final int LeftImageSequence = 0x00220021;
	static final int RightImageSequence = 0x00220022;
	static final int StereoPairsPresent = 0x00220028;
	static final int AxialLengthOfTheEye = 0x00220030;
	static final int OphthalmicFrameLocationSequence = 0x00220031;
	static final int ReferenceCoordinates = 0x00220032;
	static final int DepthSpatialResolution = 0x00220035;
	static final int MaximumDepthDistortion = 0x00220036;
	static final int AlongScanSpatialResolution = 0x00220037;
	static final int MaximumAlongScanDistortion = 0x00220038;
	static final int OphthalmicImageOrientation = 0x00220039;
	static final int DepthOfTransverseImage = 0x00220041;
	static final int MydriaticAgentConcentrationUnitsSequence = 0x00220042;
	static final int AcrossScanSpatialResolution = 0x00220048;
	static final int MaximumAcrossScanDistortion = 0x00220049;
	static final int MydriaticAgentConcentration = 0x0022004e;
	static final int IlluminationWaveLength = 0x00220055;
	static final int IlluminationPower = 0x00220056;
	static final int IlluminationBandwidth = 0x00220057;
	static final int MydriaticAgentSequence = 0x00220058;
	/**
	 * Group 0x0022 jumps here from element 0x0058 to 0x1007. The right-eye and left-eye variants
	 * sit one apart, at 0x1007 and 0x1008, while the intraocular lens calculation pair further
	 * down uses 0x1300 and 0x1310, 0x10 apart. No single offset links right to left across the
	 * group.
	 */
	static final int OphthalmicAxialMeasurementsRightEyeSequence = 0x00221007;
	static final int OphthalmicAxialMeasurementsLeftEyeSequence = 0x00221008;
	static final int OphthalmicAxialMeasurementsDeviceType = 0x00221009;
	static final int OphthalmicAxialLengthMeasurementsType = 0x00221010;
	static final int OphthalmicAxialLengthSequence = 0x00221012;
	static final int OphthalmicAxialLength = 0x00221019;
	static final int LensStatusCodeSequence = 0x00221024;
	static final int VitreousStatusCodeSequence = 0x00221025;
	static final int IOLFormulaCodeSequence = 0x00221028;
	static final int IOLFormulaDetail = 0x00221029;
	static final int KeratometerIndex = 0x00221033;
	static final int SourceOfOphthalmicAxialLengthCodeSequence = 0x00221035;
	static final int TargetRefraction = 0x00221037;
	static final int RefractiveProcedureOccurred = 0x00221039;
	static final int RefractiveSurgeryTypeCodeSequence = 0x00221040;
	static final int OphthalmicUltrasoundMethodCodeSequence = 0x00221044;
	static final int OphthalmicAxialLengthMeasurementsSequence = 0x00221050;
	static final int IOLPower = 0x00221053;
	static final int PredictedRefractiveError = 0x00221054;
	static final int OphthalmicAxialLengthVelocity = 0x00221059;
	static final int LensStatusDescription = 0x00221065;
	static final int VitreousStatusDescription = 0x00221066;
	static final int IOLPowerSequence = 0x00221090;
	static final int LensConstantSequence = 0x00221092;
	static final int IOLManufacturer = 0x00221093;
	/** retired */
	@Deprecated
	static final int LensConstantDescription = 0x00221094;
	static final int ImplantName = 0x00221095;
	static final int KeratometryMeasurementTypeCodeSequence = 0x00221096;
	static final int ImplantPartNumber = 0x00221097;
	static final int ReferencedOphthalmicAxialMeasurementsSequence = 0x00221100;
	static final int OphthalmicAxialLengthMeasurementsSegmentNameCodeSequence = 0x00221101;
	static final int RefractiveErrorBeforeRefractiveSurgeryCodeSequence = 0x00221103;
	static final int IOLPowerForExactEmmetropia = 0x00221121;
	static final int IOLPowerForExactTargetRefraction = 0x00221122;
	static final int AnteriorChamberDepthDefinitionCodeSequence = 0x00221125;
	static final int LensThicknessSequence = 0x00221127;
	static final int AnteriorChamberDepthSequence = 0x00221128;
	static final int LensThickness = 0x00221130;
	static final int AnteriorChamberDepth = 0x00221131;
	static final int SourceOfLensThicknessDataCodeSequence = 0x00221132;
	static final int SourceOfAnteriorChamberDepthDataCodeSequence = 0x00221133;
	static final int SourceOfRefractiveMeasurementsSequence = 0x00221134;
	static final int SourceOfRefractiveMeasurementsCodeSequence = 0x00221135;
	static final int OphthalmicAxialLengthMeasurementModified = 0x00221140;
	static final int OphthalmicAxialLengthDataSourceCodeSequence = 0x00221150;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthAcquisitionMethodCodeSequence = 0x00221153;
	static final int SignalToNoiseRatio = 0x00221155;
	static final int OphthalmicAxialLengthDataSourceDescription = 0x00221159;
	static final int OphthalmicAxialLengthMeasurementsTotalLengthSequence = 0x00221210;
	static final int OphthalmicAxialLengthMeasurementsSegmentalLengthSequence = 0x00221211;
	static final int OphthalmicAxialLengthMeasurementsLengthSummationSequence = 0x00221212;
	static final int UltrasoundOphthalmicAxialLengthMeasurementsSequence = 0x00221220;
	static final int OpticalOphthalmicAxialLengthMeasurementsSequence = 0x00221225;
	static final int UltrasoundSelectedOphthalmicAxialLengthSequence = 0x00221230;
	static final int OphthalmicAxialLengthSelectionMethodCodeSequence = 0x00221250;
	static final int OpticalSelectedOphthalmicAxialLengthSequence = 0x00221255;
	static final int SelectedSegmentalOphthalmicAxialLengthSequence = 0x00221257;
	static final int SelectedTotalOphthalmicAxialLengthSequence = 0x00221260;
	static final int OphthalmicAxialLengthQualityMetricSequence = 0x00221262;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthQualityMetricTypeCodeSequence = 0x00221265;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthQualityMetricTypeDescription = 0x00221273;
	static final int IntraocularLensCalculationsRightEyeSequence = 0x00221300;
	static final int IntraocularLensCalculationsLeftEyeSequence = 0x00221310;
	static final int ReferencedOphthalmicAxialLengthMeasurementQCImageSequence = 0x00221330;
	static final int OphthalmicMappingDeviceType = 0x00221415;
	static final int AcquisitionMethodCodeSequence = 0x00221420;
	static final int AcquisitionMethodAlgorithmSequence = 0x00221423;
	static final int OphthalmicThicknessMapTypeCodeSequence = 0x00221436;
	static final int OphthalmicThicknessMappingNormalsSequence = 0x00221443;
	static final int RetinalThicknessDefinitionCodeSequence = 0x00221445;
	static final int PixelValueMappingToCodedConceptSequence = 0x00221450;
	static final int MappedPixelValue = 0x00221452;
	static final int PixelValueMappingExplanation = 0x00221454;
	static final int OphthalmicThicknessMapQualityThresholdSequence = 0x00221458;
	static final int OphthalmicThicknessMapThresholdQualityRating = 0x00221460;
	static final int AnatomicStructureReferencePoint = 0x00221463;
	static final int RegistrationToLocalizerSequence = 0x00221465;
	static final int RegisteredLocalizerUnits = 0x00221466;
	static final int RegisteredLocalizerTopLeftHandCorner = 0x00221467;
	static final int RegisteredLocalizerBottomRightHandCorner = 0x00221468;
	static final int OphthalmicThicknessMapQualityRatingSequence = 0x00221470;
	static final int RelevantOPTAttributesSequence = 0x00221472;
	static final int TransformationMethodCodeSequence = 0x00221512;
	static final int TransformationAlgorithmSequence = 0x00221513;
	static final int OphthalmicAxialLengthMethod = 0x00221515;
	static final int OphthalmicFOV = 0x00221517;
	static final int TwoDimensionalToThreeDimensionalMapSequence = 0x00221518;
	static final int WideFieldOphthalmicPhotographyQualityRatingSequence = 0x00221525;
	static final int WideFieldOphthalmicPhotographyQualityThresholdSequence = 0x00221526;
	static final int WideFieldOphthalmicPhotographyThresholdQualityRating = 0x00221527;
	static final int XCoordinatesCenterPixelViewAngle = 0x00221528;
	static final int YCoordinatesCenterPixelViewAngle = 0x00221529;
	static final int NumberOfMapPoints = 0x00221530;
	static final int TwoDimensionalToThreeDimensionalMapData = 0x00221531;
	static final int DerivationAlgorithmSequence = 0x00221612;
	static final int OphthalmicImageTypeCodeSequence = 0x00221615;
	static final int OphthalmicImageTypeDescription = 0x00221616;
	static final int ScanPatternTypeCodeSequence = 0x00221618;
	static final int ReferencedSurfaceMeshIdentificationSequence = 0x00221620;
	static final int OphthalmicVolumetricPropertiesFlag = 0x00221622;
	static final int OphthalmicAnatomicReferencePointXCoordinate = 0x00221624;
	static final int OphthalmicAnatomicReferencePointYCoordinate = 0x00221626;
	static final int OphthalmicEnFaceImageQualityRatingSequence = 0x00221628;
	static final int QualityThreshold = 0x00221630;
	static final int OCTBscanAnalysisAcquisitionParametersSequence = 0x00221640;
	/**
	 * NumberofBscansPerFrame is spelled with a lowercase of, and Java resolves names
	 * case-sensitively, so NumberOfBscansPerFrame does not compile against this interface. The
	 * value 0x00221642 sits between OCTBscanAnalysisAcquisitionParametersSequence and
	 * BscanSlabThickness.
	 */
	static final int NumberofBscansPerFrame = 0x00221642;
	static final int BscanSlabThickness = 0x00221643;
	static final int DistanceBetweenBscanSlabs = 0x00221644;
	static final int BscanCycleTime = 0x00221645;
	static final int BscanCycleTimeVector = 0x00221646;
	static final int AscanRate = 0x00221649;
	static final int BscanRate = 0x00221650;
	static final int SurfaceMeshZPixelOffset = 0x00221658;
	/**
	 * Group 0x0024 begins with element 0x0010. Its entries step by 1 through most of 0x0032 to
	 * 0x0100, so neighbouring visual field tags here are usually one apart, though the run skips
	 * numbers such as 0x0082 and 0x0084.
	 */
	static final int VisualFieldHorizontalExtent = 0x00240010;
	static final int VisualFieldVerticalExtent = 0x00240011;
	static final int VisualFieldShape = 0x00240012;
	static final int ScreeningTestModeCodeSequence = 0x00240016;
	static final int MaximumStimulusLuminance = 0x00240018;
	static final int BackgroundLuminance = 0x00240020;
	static final int StimulusColorCodeSequence = 0x00240021;
	static final int BackgroundIlluminationColorCodeSequence = 0x00240024;
	static final int StimulusArea = 0x00240025;
	static final int StimulusPresentationTime = 0x00240028;
	static final int FixationSequence = 0x00240032;
	static final int FixationMonitoringCodeSequence = 0x00240033;
	static final int VisualFieldCatchTrialSequence = 0x00240034;
	static final int FixationCheckedQuantity = 0x00240035;
	static final int PatientNotProperlyFixatedQuantity = 0x00240036;
	static final int PresentedVisualStimuliDataFlag = 0x00240037;
	static final int NumberOfVisualStimuli = 0x00240038;
	static final int ExcessiveFixationLossesDataFlag = 0x00240039;
	static final int ExcessiveFixationLosses = 0x00240040;
	static final int StimuliRetestingQuantity = 0x00240042;
	static final int CommentsOnPatientPerformanceOfVisualField = 0x00240044;
	static final int FalseNegativesEstimateFlag = 0x00240045;
	static final int FalseNegativesEstimate = 0x00240046;
	static final int NegativeCatchTrialsQuantity = 0x00240048;
	static final int FalseNegativesQuantity = 0x00240050;
	static final int ExcessiveFalseNegativesDataFlag = 0x00240051;
	static final int ExcessiveFalseNegatives = 0x00240052;
	static final int FalsePositivesEstimateFlag = 0x00240053;
	static final int FalsePositivesEstimate = 0x00240054;
	static final int CatchTrialsDataFlag = 0x00240055;
	static final int PositiveCatchTrialsQuantity = 0x00240056;
	static final int TestPointNormalsDataFlag = 0x00240057;
	static final int TestPointNormalsSequence = 0x00240058;
	static final int GlobalDeviationProbabilityNormalsFlag = 0x00240059;
	static final int FalsePositivesQuantity = 0x00240060;
	static final int ExcessiveFalsePositivesDataFlag = 0x00240061;
	static final int ExcessiveFalsePositives = 0x00240062;
	static final int VisualFieldTestNormalsFlag = 0x00240063;
	static final int ResultsNormalsSequence = 0x00240064;
	static final int AgeCorrectedSensitivityDeviationAlgorithmSequence = 0x00240065;
	static final int GlobalDeviationFromNormal = 0x00240066;
	static final int GeneralizedDefectSensitivityDeviationAlgorithmSequence = 0x00240067;
	static final int LocalizedDeviationFromNormal = 0x00240068;
	static final int PatientReliabilityIndicator = 0x00240069;
	static final int VisualFieldMeanSensitivity = 0x00240070;
	static final int GlobalDeviationProbability = 0x00240071;
	static final int LocalDeviationProbabilityNormalsFlag = 0x00240072;
	static final int LocalizedDeviationProbability = 0x00240073;
	static final int ShortTermFluctuationCalculated = 0x00240074;
	static final int ShortTermFluctuation = 0x00240075;
	static final int ShortTermFluctuationProbabilityCalculated = 0x00240076;
	static final int ShortTermFluctuationProbability = 0x00240077;
	static final int CorrectedLocalizedDeviationFromNormalCalculated = 0x00240078;
	static final int CorrectedLocalizedDeviationFromNormal = 0x00240079;
	static final int CorrectedLocalizedDeviationFromNormalProbabilityCalculated = 0x00240080;
	static final int CorrectedLocalizedDeviationFromNormalProbability = 0x00240081;
	static final int GlobalDeviationProbabilitySequence = 0x00240083;
	static final int LocalizedDeviationProbabilitySequence = 0x00240085;
	static final int FovealSensitivityMeasured = 0x00240086;
	static final int FovealSensitivity = 0x00240087;
	static final int VisualFieldTestDuration = 0x00240088;
	static final int VisualFieldTestPointSequence = 0x00240089;
	static final int VisualFieldTestPointXCoordinate = 0x00240090;
	static final int VisualFieldTestPointYCoordinate = 0x00240091;
	static final int AgeCorrectedSensitivityDeviationValue = 0x00240092;
	static final int StimulusResults = 0x00240093;
	static final int SensitivityValue = 0x00240094;
	static final int RetestStimulusSeen = 0x00240095;
	static final int RetestSensitivityValue = 0x00240096;
	static final int VisualFieldTestPointNormalsSequence = 0x00240097;
	static final int QuantifiedDefect = 0x00240098;
	static final int AgeCorrectedSensitivityDeviationProbabilityValue = 0x00240100;
	/**
	 * This is the last entry written with static final. The next one, 0x240103, drops both the
	 * modifiers and the leading zeros, yet both declare the same kind of field, at consecutive
	 * elements 0x0102 and 0x0103 of group 0x0024.
	 */
	static final int GeneralizedDefectCorrectedSensitivityDeviationFlag = 0x00240102;



    /**
     * 0x240103 is the same int as 0x00240103, since leading zeros carry no value in a hex literal.
     * The literals that follow use six hex digits, so the group reads as 24 rather than 0024, but
     * tag >>> 16 still gives 0x0024 = 36.
     */
    int GeneralizedDefectCorrectedSensitivityDeviationValue = 0x240103;
    int GeneralizedDefectCorrectedSensitivityDeviationProbabilityValue = 0x240104;
    int MinimumSensitivityValue = 0x240105;
    int BlindSpotLocalized = 0x240106;
    int BlindSpotXCoordinate = 0x240107;
    int BlindSpotYCoordinate = 0x240108;
    int VisualAcuityMeasurementSequence = 0x240110;
    int RefractiveParametersUsedOnPatientSequence = 0x240112;
    int MeasurementLaterality = 0x240113;
    int OphthalmicPatientClinicalInformationLeftEyeSequence = 0x240114;
    int OphthalmicPatientClinicalInformationRightEyeSequence = 0x240115;
    int FovealPointNormativeDataFlag = 0x240117;
    int FovealPointProbabilityValue = 0x240118;
    int ScreeningBaselineMeasured = 0x240120;
    int ScreeningBaselineMeasuredSequence = 0x240122;
    int ScreeningBaselineType = 0x240124;
    int ScreeningBaselineValue = 0x240126;
    int AlgorithmSource = 0x240202;
    int DataSetName = 0x240306;
    int DataSetVersion = 0x240307;
    int DataSetSource = 0x240308;
    int DataSetDescription = 0x240309;
    int VisualFieldTestReliabilityGlobalIndexSequence = 0x240317;
    int VisualFieldGlobalResultsIndexSequence = 0x240320;
    int DataObservationSequence = 0x240325;
    int IndexNormalsFlag = 0x240338;
    int IndexProbability = 0x240341;
    int IndexProbabilitySequence = 0x240344;
    /**
     * Group 0x0028 starts here. 0x280002 is 0x00280002 = 40 * 65536 + 2 = 2621442, the same value
     * an eight-digit literal would give.
     */
    int SamplesPerPixel = 0x280002;
    int SamplesPerPixelUsed = 0x280003;
    int PhotometricInterpretation = 0x280004;
    @Deprecated int ImageDimensions = 0x280005;
    int PlanarConfiguration = 0x280006;
    int NumberOfFrames = 0x280008;
    int FrameIncrementPointer = 0x280009;
    int FrameDimensionPointer = 0x28000a;
    /**
     * Short names such as Rows, Columns and Planes share one namespace with everything else here.
     * In a class that implements AutoTag and also declares its own field named Rows, the class
     * field hides this constant, and AutoTag.Rows is then the way to reach 0x00280010.
     */
    int Rows = 0x280010;
    int Columns = 0x280011;
    @Deprecated int Planes = 0x280012;
    int UltrasoundColorDataPresent = 0x280014;
    int PixelSpacing = 0x280030;
    int ZoomFactor = 0x280031;
    int ZoomCenter = 0x280032;
    int PixelAspectRatio = 0x280034;
    @Deprecated int ImageFormat = 0x280040;
    @Deprecated int ManipulatedImage = 0x280050;
    int CorrectedImage = 0x280051;
    @Deprecated int CompressionRecognitionCode = 0x28005f;
    @Deprecated int CompressionCode = 0x280060;
    @Deprecated int CompressionOriginator = 0x280061;
    @Deprecated int CompressionLabel = 0x280062;
    @Deprecated int CompressionDescription = 0x280063;
    @Deprecated int CompressionSequence = 0x280065;
    @Deprecated int CompressionStepPointers = 0x280066;
    @Deprecated int RepeatInterval = 0x280068;
    @Deprecated int BitsGrouped = 0x280069;
    @Deprecated int PerimeterTable = 0x280070;
    @Deprecated int PerimeterValue = 0x280071;
    @Deprecated int PredictorRows = 0x280080;
    @Deprecated int PredictorColumns = 0x280081;
    @Deprecated int PredictorConstants = 0x280082;
    @Deprecated int BlockedPixels = 0x280090;
    @Deprecated int BlockRows = 0x280091;
    @Deprecated int BlockColumns = 0x280092;
    @Deprecated int RowOverlap = 0x280093;
    @Deprecated int ColumnOverlap = 0x280094;
    /**
     * BitsAllocated 0x0100, BitsStored 0x0101, HighBit 0x0102 and PixelRepresentation 0x0103 fill
     * four consecutive elements. Stride 1 from BitsAllocated names all four before reaching the
     * deprecated SmallestValidPixelValue at 0x0104.
     */
    int BitsAllocated = 0x280100;
    int BitsStored = 0x280101;
    int HighBit = 0x280102;
    int PixelRepresentation = 0x280103;
    @Deprecated int SmallestValidPixelValue = 0x280104;
    @Deprecated int LargestValidPixelValue = 0x280105;
    int SmallestImagePixelValue = 0x280106;
    int LargestImagePixelValue = 0x280107;
    int SmallestPixelValueInSeries = 0x280108;
    int LargestPixelValueInSeries = 0x280109;
    @Deprecated int SmallestImagePixelValueInPlane = 0x280110;
    @Deprecated int LargestImagePixelValueInPlane = 0x280111;
    /**
     * The padding entries give integer, float and double forms separate tags: PixelPaddingValue
     * 0x0120, FloatPixelPaddingValue 0x0122 and DoubleFloatPixelPaddingValue 0x0123, with range
     * limits at 0x0121, 0x0124 and 0x0125. No fixed offset from the integer form reaches the float
     * forms.
     */
    int PixelPaddingValue = 0x280120;
    int PixelPaddingRangeLimit = 0x280121;
    int FloatPixelPaddingValue = 0x280122;
    int DoubleFloatPixelPaddingValue = 0x280123;
    int FloatPixelPaddingRangeLimit = 0x280124;
    int DoubleFloatPixelPaddingRangeLimit = 0x280125;
    @Deprecated int ImageLocation = 0x280200;
    int QualityControlImage = 0x280300;
    int BurnedInAnnotation = 0x280301;
    int RecognizableVisualFeatures = 0x280302;
    int LongitudinalTemporalInformationModified = 0x280303;
    int ReferencedColorPaletteInstanceUID = 0x280304;
    @Deprecated int TransformLabel = 0x280400;
    @Deprecated int TransformVersionNumber = 0x280401;
    @Deprecated int NumberOfTransformSteps = 0x280402;
    @Deprecated int SequenceOfCompressedData = 0x280403;
    @Deprecated int DetailsOfCoefficients = 0x280404;
    @Deprecated int DCTLabel = 0x280700;
    @Deprecated int DataBlockDescription = 0x280701;
    @Deprecated int DataBlock = 0x280702;
    @Deprecated int NormalizationFactorFormat = 0x280710;
    @Deprecated int ZonalMapNumberFormat = 0x280720;
    @Deprecated int ZonalMapLocation = 0x280721;
    @Deprecated int ZonalMapFormat = 0x280722;
    @Deprecated int AdaptiveMapFormat = 0x280730;
    @Deprecated int CodeNumberFormat = 0x280740;
    /**
     * 0x280a02 uses a lowercase hex letter and equals 0x00280A02, whose element 0x0A02 is 2562.
     * The description entry follows two elements up, at 0x0A04.
     */
    int PixelSpacingCalibrationType = 0x280a02;
    int PixelSpacingCalibrationDescription = 0x280a04;
    int PixelIntensityRelationship = 0x281040;
    int PixelIntensityRelationshipSign = 0x281041;
    /**
     * The window and rescale entries fill 0x1050 to 0x1056 without a gap: center, width,
     * intercept, slope, type and explanation, then VOILUTFunction. The deprecated GrayScale at
     * 0x1080 is the next entry after the run.
     */
    int WindowCenter = 0x281050;
    int WindowWidth = 0x281051;
    int RescaleIntercept = 0x281052;
    int RescaleSlope = 0x281053;
    int RescaleType = 0x281054;
    int WindowCenterWidthExplanation = 0x281055;
    int VOILUTFunction = 0x281056;
    @Deprecated int GrayScale = 0x281080;
    int RecommendedViewingMode = 0x281090;
    @Deprecated int GrayLookupTableDescriptor = 0x281100;
    /**
     * Each palette descriptor sits exactly 0x100 below its data. Red is 0x1101 and 0x1201, green
     * 0x1102 and 0x1202, blue 0x1103 and 0x1203, alpha 0x1104 and 0x1204, and the deprecated Large
     * forms keep the same gap at 0x1111 to 0x1113 and 0x1211 to 0x1213.
     */
    int RedPaletteColorLookupTableDescriptor = 0x281101;
    int GreenPaletteColorLookupTableDescriptor = 0x281102;
    int BluePaletteColorLookupTableDescriptor = 0x281103;
    int AlphaPaletteColorLookupTableDescriptor = 0x281104;
    @Deprecated int LargeRedPaletteColorLookupTableDescriptor = 0x281111;
    @Deprecated int LargeGreenPaletteColorLookupTableDescriptor = 0x281112;
    @Deprecated int LargeBluePaletteColorLookupTableDescriptor = 0x281113;
    int PaletteColorLookupTableUID = 0x281199;
    @Deprecated int GrayLookupTableData = 0x281200;
    int RedPaletteColorLookupTableData = 0x281201;
    int GreenPaletteColorLookupTableData = 0x281202;
    int BluePaletteColorLookupTableData = 0x281203;
    int AlphaPaletteColorLookupTableData = 0x281204;
    @Deprecated int LargeRedPaletteColorLookupTableData = 0x281211;
    @Deprecated int LargeGreenPaletteColorLookupTableData = 0x281212;
    @Deprecated int LargeBluePaletteColorLookupTableData = 0x281213;
    @Deprecated int LargePaletteColorLookupTableUID = 0x281214;
    /**
     * Segmented table data uses 0x1221 to 0x1224, 0x20 above the plain data at 0x1201 to 0x1204,
     * in the same red, green, blue, alpha order. So within this run, the segmented tag is the
     * plain tag + 0x20 colour for colour.
     */
    int SegmentedRedPaletteColorLookupTableData = 0x281221;
    int SegmentedGreenPaletteColorLookupTableData = 0x281222;
    int SegmentedBluePaletteColorLookupTableData = 0x281223;
    int SegmentedAlphaPaletteColorLookupTableData = 0x281224;
    int StoredValueColorRangeSequence = 0x281230;
    int MinimumStoredValueMapped = 0x281231;
    int MaximumStoredValueMapped = 0x281232;
    int BreastImplantPresent = 0x281300;
    int PartialView = 0x281350;
    int PartialViewDescription = 0x281351;
    int PartialViewCodeSequence = 0x281352;
    /**
     * The value is a constant expression: 0x281352 + 8 = 0x28135A. That is group 0x0028 and
     * element 0x135A, eight above PartialViewCodeSequence, and the sum is folded at compile time
     * like any literal, so it can still label a switch case.
     */
    int SpatialLocationsPreserved = 0x281352 + 8;
    int DataFrameAssignmentSequence = 0x281401;
    int DataPathAssignment = 0x281402;
    int BitsMappedToColorLookupTable = 0x281403;
    int BlendingLUT1Sequence = 0x281404;
    int BlendingLUT1TransferFunction = 0x281405;
    int BlendingWeightConstant = 0x281406;
    int BlendingLookupTableDescriptor = 0x281407;
    int BlendingLookupTableData = 0x281408;
    /**
     * 0x28140b through 0x28140f run through the hex letters b to f. They are the consecutive ints
     * 0x0028140B to 0x0028140F, one apart, followed by 0x281410 for AlphaLUTTransferFunction.
     */
    int EnhancedPaletteColorLookupTableSequence = 0x28140b;
    int BlendingLUT2Sequence = 0x28140c;
    int BlendingLUT2TransferFunction = 0x28140d;
    int DataPathID = 0x28140e;
    int RGBLUTTransferFunction = 0x28140f;
    int AlphaLUTTransferFunction = 0x281410;
    int ICCProfile = 0x282000;
    int ColorSpace = 0x282002;
    int LossyImageCompression = 0x282110;
    int LossyImageCompressionRatio = 0x282112;
    int LossyImageCompressionMethod = 0x282114;
    /**
     * LUTDescriptor, LUTExplanation and LUTData have one number each, whichever sequence they
     * appear under. Telling their contexts apart takes the enclosing tag, such as
     * ModalityLUTSequence 0x3000 or VOILUTSequence 0x3010.
     */
    int ModalityLUTSequence = 0x283000;
    int LUTDescriptor = 0x283002;
    int LUTExplanation = 0x283003;
    int ModalityLUTType = 0x283004;
    int LUTData = 0x283006;
    int VOILUTSequence = 0x283010;
    int SoftcopyVOILUTSequence = 0x283110;
    @Deprecated int ImagePresentationComments = 0x284000;
    @Deprecated int BiPlaneAcquisitionSequence = 0x285000;
    int RepresentativeFrameNumber = 0x286010;
    int FrameNumbersOfInterest = 0x286020;
    int FrameOfInterestDescription = 0x286022;
    int FrameOfInterestType = 0x286023;
    @Deprecated int MaskPointers = 0x286030;
    int RWavePointer = 0x286040;
    int MaskSubtractionSequence = 0x286100;
    int MaskOperation = 0x286101;
    int ApplicableFrameRange = 0x286102;
    int MaskFrameNumbers = 0x286110;
    int ContrastFrameAveraging = 0x286112;
    int MaskSubPixelShift = 0x286114;
    int TIDOffset = 0x286120;
    int MaskOperationExplanation = 0x286190;
    /**
     * From 0x7000 to 0x702E every element has a name, 47 consecutive numbers, since 0x702E -
     * 0x7000 = 46 and the start counts too. A dense array of 47 slots indexed by element - 0x7000
     * covers exactly this run.
     */
    int EquipmentAdministratorSequence = 0x287000;
    int NumberOfDisplaySubsystems = 0x287001;
    int CurrentConfigurationID = 0x287002;
    int DisplaySubsystemID = 0x287003;
    int DisplaySubsystemName = 0x287004;
    int DisplaySubsystemDescription = 0x287005;
    int SystemStatus = 0x287006;
    int SystemStatusComment = 0x287007;
    int TargetLuminanceCharacteristicsSequence = 0x287008;
    int LuminanceCharacteristicsID = 0x287009;
    int DisplaySubsystemConfigurationSequence = 0x28700a;
    int ConfigurationID = 0x28700b;
    int ConfigurationName = 0x28700c;
    int ConfigurationDescription = 0x28700d;
    int ReferencedTargetLuminanceCharacteristicsID = 0x28700e;
    int QAResultsSequence = 0x28700f;
    int DisplaySubsystemQAResultsSequence = 0x287010;
    int ConfigurationQAResultsSequence = 0x287011;
    int MeasurementEquipmentSequence = 0x287012;
    int MeasurementFunctions = 0x287013;
    int MeasurementEquipmentType = 0x287014;
    int VisualEvaluationResultSequence = 0x287015;
    int DisplayCalibrationResultSequence = 0x287016;
    int DDLValue = 0x287017;
    int CIExyWhitePoint = 0x287018;
    int DisplayFunctionType = 0x287019;
    int GammaValue = 0x28701a;
    int NumberOfLuminancePoints = 0x28701b;
    int LuminanceResponseSequence = 0x28701c;
    int TargetMinimumLuminance = 0x28701d;
    int TargetMaximumLuminance = 0x28701e;
    int LuminanceValue = 0x28701f;
    int LuminanceResponseDescription = 0x287020;
    int WhitePointFlag = 0x287021;
    int DisplayDeviceTypeCodeSequence = 0x287022;
    int DisplaySubsystemSequence = 0x287023;
    int LuminanceResultSequence = 0x287024;
    int AmbientLightValueSource = 0x287025;
    int MeasuredCharacteristics = 0x287026;
    int LuminanceUniformityResultSequence = 0x287027;
    int VisualEvaluationTestSequence = 0x287028;
    int TestResult = 0x287029;
    int TestResultComment = 0x28702a;
    int TestImageValidation = 0x28702b;
    int TestPatternCodeSequence = 0x28702c;
    int MeasurementPatternCodeSequence = 0x28702d;
    int VisualEvaluationMethodCodeSequence = 0x28702e;
    /**
     * PixelDataProviderURL has element 0x7FE0 in group 0x0028, giving 0x00287FE0, while PixelData
     * has group 0x7FE0, giving 0x7FE00010. The same four digits sit in different halves, so
     * swapping halves by mistake lands on a different tag.
     */
    int PixelDataProviderURL = 0x287fe0;
    int DataPointRows = 0x289001;
    int DataPointColumns = 0x289002;
    int SignalDomainColumns = 0x289003;
    @Deprecated int LargestMonochromePixelValue = 0x289099;
    int DataRepresentation = 0x289108;
    int PixelMeasuresSequence = 0x289110;
    int FrameVOILUTSequence = 0x289132;
    int PixelValueTransformationSequence = 0x289145;
    int SignalDomainRows = 0x289235;
    int DisplayFilterPercentage = 0x289411;
    int FramePixelShiftSequence = 0x289415;
    int SubtractionItemID = 0x289416;
    int PixelIntensityRelationshipLUTSequence = 0x289422;
    int FramePixelDataPropertiesSequence = 0x289443;
    int GeometricalProperties = 0x289444;
    int GeometricMaximumDistortion = 0x289445;
    int ImageProcessingApplied = 0x289446;
    int MaskSelectionMode = 0x289454;
    int LUTFunction = 0x289474;
    int MaskVisibilityPercentage = 0x289478;
    int PixelShiftSequence = 0x289501;
    int RegionPixelShiftSequence = 0x289502;
    int VerticesOfTheRegion = 0x289503;
    int MultiFramePresentationSequence = 0x289505;
    int PixelShiftFrameRange = 0x289506;
    int LUTFrameRange = 0x289507;
    int ImageToEquipmentMappingMatrix = 0x289520;
    int EquipmentCoordinateSystemIdentification = 0x289537;
    /**
     * Group 0x0032 starts with StudyStatusID. 0x32000a is 0x0032000A = 50 * 65536 + 10 = 3276810.
     */
    @Deprecated int StudyStatusID = 0x32000a;
    @Deprecated int StudyPriorityID = 0x32000c;
    @Deprecated int StudyIDIssuer = 0x320012;
    @Deprecated int StudyVerifiedDate = 0x320032;
    @Deprecated int StudyVerifiedTime = 0x320033;
    @Deprecated int StudyReadDate = 0x320034;
    @Deprecated int StudyReadTime = 0x320035;
    // Scheduling
    @Deprecated int ScheduledStudyStartDate = 0x321000;
    @Deprecated int ScheduledStudyStartTime = 0x321001;
    @Deprecated int ScheduledStudyStopDate = 0x321010;
    @Deprecated int ScheduledStudyStopTime = 0x321011;
    @Deprecated int ScheduledStudyLocation = 0x321020;
    @Deprecated int ScheduledStudyLocationAETitle = 0x321021;
    @Deprecated int ReasonForStudy = 0x321030;
    /**
     * RequestingPhysicianIdentificationSequence at 0x1031 is current. The scheduling entries
     * 0x1000 to 0x1030 above it and the arrival and completion entries 0x1040 to 0x1055 below it
     * are deprecated.
     */
    int RequestingPhysicianIdentificationSequence = 0x321031;
    int RequestingPhysician = 0x321032;
    int RequestingService = 0x321033;
    int RequestingServiceCodeSequence = 0x321034;
    @Deprecated int StudyArrivalDate = 0x321040;
    @Deprecated int StudyArrivalTime = 0x321041;
    @Deprecated int StudyCompletionDate = 0x321050;
    @Deprecated int StudyCompletionTime = 0x321051;
    @Deprecated int StudyComponentStatusID = 0x321055;
    int RequestedProcedureDescription = 0x321060;
    int RequestedProcedureCodeSequence = 0x321064;
    int RequestedContrastAgent = 0x321070;
    @Deprecated int StudyComments = 0x324000;
    /**
     * Group 0x0038 starts here. As 0x0038 = 56, the values begin at 56 * 65536 = 3670016, so
     * ReferencedPatientAliasSequence is 3670020.
     */
    int ReferencedPatientAliasSequence = 0x380004;
    int VisitStatusID = 0x380008;
    int AdmissionID = 0x380010;
    @Deprecated int IssuerOfAdmissionID = 0x380011;
    int IssuerOfAdmissionIDSequence = 0x380014;
    int RouteOfAdmissions = 0x380016;
    @Deprecated int ScheduledAdmissionDate = 0x38001a;
    @Deprecated int ScheduledAdmissionTime = 0x38001b;
    @Deprecated int ScheduledDischargeDate = 0x38001c;
    @Deprecated int ScheduledDischargeTime = 0x38001d;
    @Deprecated int ScheduledPatientInstitutionResidence = 0x38001e;
    int AdmittingDate = 0x380020;
    int AdmittingTime = 0x380021;
    @Deprecated int DischargeDate = 0x380030;
    @Deprecated int DischargeTime = 0x380032;
    @Deprecated int DischargeDiagnosisDescription = 0x380040;
    @Deprecated int DischargeDiagnosisCodeSequence = 0x380044;
    int SpecialNeeds = 0x380050;
    int ServiceEpisodeID = 0x380060;
    @Deprecated int IssuerOfServiceEpisodeID = 0x380061;
    int ServiceEpisodeDescription = 0x380062;
    int IssuerOfServiceEpisodeIDSequence = 0x380064;
    int PertinentDocumentsSequence = 0x380100;
    int PertinentResourcesSequence = 0x380101;
    int ResourceDescription = 0x380102;
    int CurrentPatientLocation = 0x380300;
    int PatientInstitutionResidence = 0x380400;
    int PatientState = 0x380500;
    int PatientClinicalTrialParticipationSequence = 0x380502;
    int VisitComments = 0x384000;
    // Waveform
    int WaveformOriginality = 0x3a0004;
    int NumberOfWaveformChannels = 0x3a0005;
    int NumberOfWaveformSamples = 0x3a0010;
    int SamplingFrequency = 0x3a001a;
    int MultiplexGroupLabel = 0x3a0020;
    /**
     * Channel entries start at 0x0200 and mostly step by 1, but skip 0x0204, 0x0206 and 0x0207,
     * and later 0x020B, 0x020D to 0x020F and 0x0216 to 0x0217. A table keyed on element - 0x0200
     * would contain holes.
     */
    int ChannelDefinitionSequence = 0x3a0200;
    int WaveformChannelNumber = 0x3a0202;
    int ChannelLabel = 0x3a0203;
    int ChannelStatus = 0x3a0205;
    int ChannelSourceSequence = 0x3a0208;
    int ChannelSourceModifiersSequence = 0x3a0209;
    int SourceWaveformSequence = 0x3a020a;
    int ChannelDerivationDescription = 0x3a020c;
    int ChannelSensitivity = 0x3a0210;
    int ChannelSensitivityUnitsSequence = 0x3a0211;
    int ChannelSensitivityCorrectionFactor = 0x3a0212;
    int ChannelBaseline = 0x3a0213;
    int ChannelTimeSkew = 0x3a0214;
    int ChannelSampleSkew = 0x3a0215;
    int ChannelOffset = 0x3a0218;
    int WaveformBitsStored = 0x3a021a;
    int FilterLowFrequency = 0x3a0220;
    int FilterHighFrequency = 0x3a0221;
    int NotchFilterFrequency = 0x3a0222;
    int NotchFilterBandwidth = 0x3a0223;
    int WaveformDataDisplayScale = 0x3a0230;
    int WaveformDisplayBackgroundCIELabValue = 0x3a0231;
    int WaveformPresentationGroupSequence = 0x3a0240;
    int PresentationGroupNumber = 0x3a0241;
    int ChannelDisplaySequence = 0x3a0242;
    int ChannelRecommendedDisplayCIELabValue = 0x3a0244;
    int ChannelPosition = 0x3a0245;
    int DisplayShadingFlag = 0x3a0246;
    int FractionalChannelDisplayScale = 0x3a0247;
    int AbsoluteChannelDisplayScale = 0x3a0248;
    int MultiplexedAudioChannelsDescriptionCodeSequence = 0x3a0300;
    int ChannelIdentificationCode = 0x3a0301;
    int ChannelMode = 0x3a0302;
    // Scheduling
    int ScheduledStationAETitle = 0x400001;
    /**
     * Group 0x0040 begins with ScheduledStationAETitle just above. 0x0040 = 64 and 64 * 65536 =
     * 4194304, so this entry, 0x400002, is 4194306.
     */
    int ScheduledProcedureStepStartDate = 0x400002;
    int ScheduledProcedureStepStartTime = 0x400003;
    int ScheduledProcedureStepEndDate = 0x400004;
    int ScheduledProcedureStepEndTime = 0x400005;
    int ScheduledPerformingPhysicianName = 0x400006;
    int ScheduledProcedureStepDescription = 0x400007;
    int ScheduledProtocolCodeSequence = 0x400008;
    int ScheduledProcedureStepID = 0x400009;
    int StageCodeSequence = 0x40000a;
    int ScheduledPerformingPhysicianIdentificationSequence = 0x40000b;
    int ScheduledStationName = 0x400010;
    int ScheduledProcedureStepLocation = 0x400011;
    int PreMedication = 0x400012;
    int ScheduledProcedureStepStatus = 0x400020;
    int OrderPlacerIdentifierSequence = 0x400026;
    int OrderFillerIdentifierSequence = 0x400027;
    int LocalNamespaceEntityID = 0x400031;
    int UniversalEntityID = 0x400032;
    int UniversalEntityIDType = 0x400033;
    int IdentifierTypeCode = 0x400035;
    int AssigningFacilitySequence = 0x400036;
    int AssigningJurisdictionCodeSequence = 0x400039;
    int AssigningAgencyOrDepartmentCodeSequence = 0x40003a;
    int ScheduledProcedureStepSequence = 0x400100;
    int ReferencedNonImageCompositeSOPInstanceSequence = 0x400220;
    // Performed
    int PerformedStationAETitle = 0x400241;
    /**
     * The performed-step entries from 0x0241 to 0x0255 mirror the scheduled-step entries from
     * 0x0001 to 0x0011 in name only. No fixed offset maps one to the other: ScheduledStationName
     * is 0x0010 against PerformedStationName at 0x0242.
     */
    int PerformedStationName = 0x400242;
    int PerformedLocation = 0x400243;
    int PerformedProcedureStepStartDate = 0x400244;
    int PerformedProcedureStepStartTime = 0x400245;
    int PerformedProcedureStepEndDate = 0x400250;
    int PerformedProcedureStepEndTime = 0x400251;
    int PerformedProcedureStepStatus = 0x400252;
    int PerformedProcedureStepID = 0x400253;
    int PerformedProcedureStepDescription = 0x400254;
    int PerformedProcedureTypeDescription = 0x400255;
    /**
     * PerformedProtocolCodeSequence 0x400260 and the public static final PerformedProtocolType
     * 0x00400261 that follows are adjacent elements of group 0x0040. The switch to eight hex
     * digits and explicit modifiers changes neither value.
     */
    int PerformedProtocolCodeSequence = 0x400260;

// DICOM attribute tag constants, each written as (group << 16) | element.
  public static final int PerformedProtocolType                    = 0x00400261;

  // Schedule
  public static final int ScheduledStepAttributesSequence          = 0x00400270;

  // Request
  public static final int RequestAttributesSequence                = 0x00400275;

  // Performance
  public static final int CommentsOnThePerformedProcedureStep             = 0x00400280;
  /**
   * The Performance section holds 0x0280 and 0x0281, and the Quantities section resumes at 0x0293.
   * The section comments mark changes of topic, not contiguous numbers.
   */
  public static final int PerformedProcedureStepDiscontinuationReasonCodeSequence = 0x00400281;

  // Quantities
  public static final int QuantitySequence                         = 0x00400293;
  /**
   * Generic names such as Quantity, Status, Priority and Date invite clashes. If a class
   * implements AutoTag and another interface that also declares Quantity, a bare use of Quantity
   * there is ambiguous and javac rejects it, while AutoTag.Quantity stays unambiguous.
   */
  public static final int Quantity                                 = 0x00400294;
  public static final int MeasuringUnitsSequence                   = 0x00400295;
  public static final int BillingItemSequence                      = 0x00400296;

  public static final int TotalTimeOfFluoroscopy                   = 0x00400300;
  public static final int TotalNumberOfExposures                   = 0x00400301;
  public static final int EntranceDose                             = 0x00400302;
  public static final int ExposedArea                              = 0x00400303;
  public static final int DistanceSourceToEntrance                 = 0x00400306;
  @Deprecated
  public static final int DistanceSourceToSupport                  = 0x00400307; // Retired
  /**
   * 0x0040030E lies between 0x0307 and 0x0310. Its element 0x030E is 782, and writing the letter
   * in either case gives the same value.
   */
  public static final int ExposureDoseSequence                     = 0x0040030E;
  public static final int CommentsOnRadiationDose                  = 0x00400310;
  public static final int XRayOutput                               = 0x00400312;
  public static final int HalfValueLayer                           = 0x00400314;
  public static final int OrganDose                                = 0x00400316;
  public static final int OrganExposed                             = 0x00400318;
  public static final int BillingProcedureStepSequence             = 0x00400320;
  public static final int FilmConsumptionSequence                  = 0x00400321;
  public static final int BillingSuppliesAndDevicesSequence        = 0x00400324;

  // Retired
  @Deprecated
  public static final int ReferencedProcedureStepSequence          = 0x00400330; // Retired

  public static final int PerformedSeriesSequence                  = 0x00400340;
  public static final int CommentsOnTheScheduledProcedureStep      = 0x00400400;

  public static final int ProtocolContextSequence                  = 0x00400440;
  public static final int ContentItemModifierSequence              = 0x00400441;

  // Specimen
  public static final int ScheduledSpecimenSequence                = 0x00400500;
  @Deprecated
  public static final int SpecimenAccessionNumber                  = 0x0040050A;  // Retired
  public static final int ContainerIdentifier                      = 0x00400512;
  public static final int IssuerOfTheContainerIdentifierSequence   = 0x00400513;
  public static final int AlternateContainerIdentifierSequence     = 0x00400515;
  public static final int ContainerTypeCodeSequence                = 0x00400518;
  public static final int ContainerDescription                     = 0x0040051A;
  public static final int ContainerComponentSequence               = 0x00400520;
  @Deprecated
  public static final int SpecimenSequence                         = 0x00400550;  // Retired
  public static final int SpecimenIdentifier                       = 0x00400551;
  @Deprecated
  public static final int SpecimenDescriptionSequenceTrial         = 0x00400552;  // Retired
  @Deprecated
  public static final int SpecimenDescriptionTrial                 = 0x00400553; // Retired
  public static final int SpecimenUID                              = 0x00400554;
  public static final int AcquisitionContextSequence               = 0x00400555;
  public static final int AcquisitionContextDescription            = 0x00400556;
  /**
   * SpecimenTypeCodeSequence has element 0x059A = 1434 but is declared before
   * SpecimenDescriptionSequence at 0x0560 = 1376. Declaration order and value order differ here,
   * so sorting by value puts it after that entry.
   */
  public static final int SpecimenTypeCodeSequence                 = 0x0040059a;
  public static final int SpecimenDescriptionSequence              = 0x00400560;
  public static final int IssuerOfTheSpecimenIdentifierSequence    = 0x00400562;

  // Specimen Preparation
  public static final int SpecimenShortDescription                 = 0x00400600;
  public static final int SpecimenDetailedDescription              = 0x00400602;
  public static final int SpecimenPreparationSequence              = 0x00400610;
  public static final int SpecimenPreparationStepContentItemSequence = 0x00400612;
  public static final int SpecimenLocalizationContentItemSequence  = 0x00400620;
  @Deprecated
  public static final int SlideIdentifier                          = 0x004006FA;  // Retired

  /**
   * The slide coordinate entries step by 0x10: ImageCenterPointCoordinatesSequence 0x071A, then
   * the X, Y and Z offsets at 0x072A, 0x073A and 0x074A. The last hex digit stays A throughout, so
   * axis index n from 0 gives 0x072A + n * 0x10.
   */
  public static final int ImageCenterPointCoordinatesSequence      = 0x0040071A;
  public static final int XOffsetInSlideCoordinateSystem           = 0x0040072A;
  public static final int YOffsetInSlideCoordinateSystem           = 0x0040073A;
  public static final int ZOffsetInSlideCoordinateSystem           = 0x0040074A;

  @Deprecated
  public static final int PixelSpacingSequence                     = 0x004008D8; // Retired
  @Deprecated
  public static final int CoordinateSystemAxisCodeSequence         = 0x004008DA; // Retired
  public static final int MeasurementUnitsCodeSequence             = 0x004008EA;

  @Deprecated
  public static final int VitalStainCodeSequenceTrial              = 0x004009F8; // Retired


  /**
   * The request entries restart at element 0x1001 after the specimen block ended at 0x09F8. The
   * two blank lines above separate topics only.
   */
  public static final int RequestedProcedureID                            = 0x00401001;
  public static final int ReasonForTheRequestedProcedure                  = 0x00401002;
  public static final int RequestedProcedurePriority                      = 0x00401003;
  public static final int PatientTransportArrangements                    = 0x00401004;
  public static final int RequestedProcedureLocation                      = 0x00401005;
  @Deprecated
  public static final int PlacerOrderNumberProcedure                      = 0x00401006; // Retired
  @Deprecated
  public static final int FillerOrderNumberProcedure                      = 0x00401007; // Retired
  public static final int ConfidentialityCode                             = 0x00401008;
  public static final int ReportingPriority                               = 0x00401009;
  public static final int ReasonForRequestedProcedureCodeSequence         = 0x0040100a;
  public static final int NamesOfIntendedRecipientsOfResults              = 0x00401010;
  public static final int IntendedRecipientsOfResultsIdentificationSequence = 0x00401011;
  public static final int ReasonForPerformedProcedureCodeSequence         = 0x00401012;
  @Deprecated
  public static final int RequestedProcedureDescriptionTrial              = 0x00401060; // Retired
  public static final int PersonIdentificationCodeSequence                = 0x00401101;
  public static final int PersonAddress                                   = 0x00401102;
  public static final int PersonTelephoneNumbers                          = 0x00401103;
  public static final int PersonTelecomInformation                        = 0x00401104;
  public static final int RequestedProcedureComments                      = 0x00401400;

  @Deprecated
  public static final int ReasonForTheImagingServiceRequest               = 0x00402001;  // Retired
  public static final int IssueDateOfImagingServiceRequest                = 0x00402004;
  public static final int IssueTimeOfImagingServiceRequest                = 0x00402005;
  @Deprecated
  public static final int PlacerOrderNumberImagingServiceRequestRetired   = 0x00402006;  // Retired
  @Deprecated
  public static final int FillerOrderNumberImagingServiceRequestRetired   = 0x00402007;    // Retired
  public static final int OrderEnteredBy                                  = 0x00402008;
  public static final int OrderEntererLocation                            = 0x00402009;
  public static final int OrderCallbackPhoneNumber                        = 0x00402010;
  public static final int OrderCallbackTelecomInformation                 = 0x00402011;
  /**
   * PlacerOrderNumberImagingServiceRequest at 0x2016 and FillerOrderNumberImagingServiceRequest at
   * 0x2017 are current. Their deprecated Retired forms sit exactly 0x10 lower, at 0x2006 and
   * 0x2007.
   */
  public static final int PlacerOrderNumberImagingServiceRequest          = 0x00402016;
  public static final int FillerOrderNumberImagingServiceRequest          = 0x00402017;
  public static final int ImagingServiceRequestComments                   = 0x00402400;
  public static final int ConfidentialityConstraintOnPatientDataDescription = 0x00403001;

  @Deprecated
  public static final int GeneralPurposeScheduledProcedureStepStatus      = 0x00404001;    // Retired
  @Deprecated
  public static final int GeneralPurposePerformedProcedureStepStatus      = 0x00404002;    // Retired
  @Deprecated
  public static final int GeneralPurposeScheduledProcedureStepPriority    = 0x00404003;    // Retired
  @Deprecated
  public static final int ScheduledProcessingApplicationsCodeSequence     = 0x00404004;    // Retired
  /**
   * ScheduledProcedureStepStartDateTime at 0x4005 is current among the deprecated general-purpose
   * entries 0x4001 to 0x4004 and 0x4006. A range test over 0x4001 to 0x4006 mixes both kinds.
   */
  public static final int ScheduledProcedureStepStartDateTime             = 0x00404005;
  @Deprecated
  public static final int MultipleCopiesFlag                              = 0x00404006;    // Retired
  public static final int PerformedProcessingApplicationsCodeSequence     = 0x00404007;
  public static final int HumanPerformerCodeSequence                      = 0x00404009;
  public static final int ScheduledProcedureStepModificationDateTime      = 0x00404010;
  public static final int ExpectedCompletionDateTime                      = 0x00404011;
  @Deprecated
  public static final int ResultingGeneralPurposePerformedProcedureStepsSequence = 0x00404015; // Retired
  @Deprecated
  public static final int ReferencedGeneralPurposeScheduledProcedureStepSequence = 0x00404016;   // Retired
  public static final int ScheduledWorkitemCodeSequence                   = 0x00404018;
  public static final int PerformedWorkitemCodeSequence                   = 0x00404019;
  @Deprecated
  public static final int InputAvailabilityFlag                           = 0x00404020;    // Retired
  public static final int InputInformationSequence                        = 0x00404021;
  @Deprecated
  public static final int RelevantInformationSequence                     = 0x00404022;    // Retired
  @Deprecated
  public static final int ReferencedGeneralPurposeScheduledProcedureStepTransactionUID = 0x00404023; // Retired

  public static final int ScheduledStationNameCodeSequence                = 0x00404025;
  public static final int ScheduledStationClassCodeSequence               = 0x00404026;
  public static final int ScheduledStationGeographicLocationCodeSequence  = 0x00404027;
  public static final int PerformedStationNameCodeSequence                = 0x00404028;
  public static final int PerformedStationClassCodeSequence               = 0x00404029;
  public static final int PerformedStationGeographicLocationCodeSequence  = 0x00404030;
  @Deprecated
  public static final int RequestedSubsequentWorkitemCodeSequence         = 0x00404031; // Retired
  @Deprecated
  public static final int NonDICOMOutputCodeSequence                      = 0x00404032; // Retired
  public static final int OutputInformationSequence                       = 0x00404033;
  public static final int ScheduledHumanPerformersSequence                = 0x00404034;
  public static final int ActualHumanPerformersSequence                   = 0x00404035;
  public static final int HumanPerformerOrganization                      = 0x00404036;
  public static final int HumanPerformerName                              = 0x00404037;
  public static final int RawDataHandling                                 = 0x00404040;
  public static final int InputReadinessState                             = 0x00404041;
  public static final int PerformedProcedureStepStartDateTime             = 0x00404050;
  public static final int PerformedProcedureStepEndDateTime               = 0x00404051;
  public static final int ProcedureStepCancellationDateTime               = 0x00404052;

  public static final int OutputDestinationSequence                       = 0x00404070;
  public static final int DICOMStorageSequence                            = 0x00404071;
  public static final int STOWRSStorageSequence                           = 0x00404072;
  public static final int StorageURL                                      = 0x00404073;
  public static final int XDSStorageSequence                              = 0x00404074;

  /**
   * EntranceDoseInmGy is 0x8302 against EntranceDose at 0x0302. The two differ by exactly 0x8000 =
   * 32768 in the element, which is also the top bit of the element half.
   */
  public static final int EntranceDoseInmGy                               = 0x00408302;
  public static final int EntranceDoseDerivation                          = 0x00408303;



  /**
   * The parametric map entries step by 2 from 0x9092 to 0x9098. The next block starts at 0x9210.
   */
  public static final int ParametricMapFrameTypeSequence                  = 0x00409092;
  public static final int ReferencedImageRealWorldValueMappingSequence    = 0x00409094;
  public static final int RealWorldValueMappingSequence                   = 0x00409096;
  public static final int PixelValueMappingCodeSequence                   = 0x00409098;


  /**
   * The real-world value entries mix float and double forms. RealWorldValueFirstValueMapped 0x9216
   * and RealWorldValueLastValueMapped 0x9211 have double counterparts at 0x9214 and 0x9213, so the
   * first and last values for one mapping sit at numbers that are not adjacent.
   */
  public static final int LUTLabel                                        = 0x00409210;
  public static final int RealWorldValueLastValueMapped                   = 0x00409211;
  public static final int RealWorldValueLUTData                           = 0x00409212;
  public static final int DoubleFloatRealWorldValueLastValueMapped        = 0x00409213;
  public static final int DoubleFloatRealWorldValueFirstValueMapped       = 0x00409214;
  public static final int RealWorldValueFirstValueMapped                  = 0x00409216;
  public static final int QuantityDefinitionSequence                      = 0x00409220;
  public static final int RealWorldValueIntercept                         = 0x00409224;
  public static final int RealWorldValueSlope                             = 0x00409225;
  @Deprecated
  public static final int FindingsFlagTrial                               = 0x0040A007; // Retired

  /**
   * 0x0040a010 uses lowercase hex, as do several entries further down, while its neighbours use
   * uppercase. The value is 4194304 + 0xA010 = 4194304 + 40976 = 4235280 either way.
   */
  public static final int RelationshipType                                = 0x0040a010;
  @Deprecated
  public static final int FindingsSequenceTrial                           = 0x0040A020; // Retired
  @Deprecated
  public static final int FindingsGroupUIDTrial                           = 0x0040A021; // Retired
  @Deprecated
  public static final int ReferencedFindingsGroupUIDTrial                 = 0x0040A022; // Retired
  @Deprecated
  public static final int FindingsGroupRecordingDateTrial                 = 0x0040A023; // Retired
  @Deprecated
  public static final int FindingsGroupRecordingTimeTrial                 = 0x0040A024; // Retired
  @Deprecated
  public static final int FindingsSourceCategoryCodeSequenceTrial         = 0x0040A026; // Retired
  public static final int VerifyingOrganization                            = 0x0040A027;
  /**
   * The annotation and the next two lines form one field; Java allows a declaration to break
   * before the equals sign. DocumentingOrganizationIdentifierCodeSequenceTrial therefore equals
   * 0x0040A028 and is deprecated like its one-line neighbours.
   */
  @Deprecated
  public static final int DocumentingOrganizationIdentifierCodeSequenceTrial
  = 0x0040A028; // Retired
  public static final int VerificationDateTime                            = 0x0040A030;
  public static final int ObservationDateTime                             = 0x0040A032;
  public static final int ValueType                                       = 0x0040A040;
  public static final int ConceptNameCodeSequence                         = 0x0040A043;
  @Deprecated
  public static final int MeasurementPrecisionDescriptionTrial            = 0x0040A047; // Retired
  public static final int ContinuityOfContent                             = 0x0040A050;
  @Deprecated
  public static final int UrgencyOrPriorityAlertsTrial                    = 0x0040a057; // Retired
  @Deprecated
  public static final int SequencingIndicatorTrial                        = 0x0040A060; // Retired
  @Deprecated
  public static final int DocumentIdentifierCodeSequenceTrial             = 0x0040A066; // Retired
  @Deprecated
  public static final int DocumentAuthorTrial                             = 0x0040A067; // Retired
  @Deprecated
  public static final int DocumentAuthorIdentifierCodeSequenceTrial       = 0x0040A068; // Retired
  @Deprecated
  public static final int IdentifierCodeSequenceTrial                     = 0x0040A070; // Retired
  public static final int VerifyingObserverSequence                       = 0x0040A073;
  @Deprecated
  public static final int ObjectBinaryIdentifierTrial                     = 0x0040A074; // Retired
  public static final int VerifyingObserverName                           = 0x0040A075;
  @Deprecated
  public static final int DocumentingObserverIdentifierCodeSequenceTrial  = 0x0040A076; // Retired
  public static final int AuthorObserverSequence                          = 0x0040A078;
  public static final int ParticipantSequence                             = 0x0040A07A;
  public static final int CustodialOrganizationSequence                   = 0x0040A07C;
  public static final int ParticipationType                               = 0x0040A080;
  public static final int ParticipationDateTime                           = 0x0040A082;
  public static final int ObserverType                                    = 0x0040A084;
  @Deprecated
  public static final int ProcedureIdentifierCodeSequenceTrial            = 0x0040A085; // Retired
  public static final int VerifyingObserverIdentificationCodeSequence     = 0x0040A088;
  @Deprecated
  public static final int ObjectDirectoryBinaryIdentifierTrial            = 0x0040A089; // Retired
  @Deprecated
  public static final int EquivalentCDADocumentSequence                   = 0x0040A090; // Retired
  public static final int ReferencedWaveformChannels                      = 0x0040A0b0;
  @Deprecated
  public static final int DateOfDocumentOrVerbalTransactionTrial          = 0x0040A110; // Retired
  @Deprecated
  public static final int TimeOfDocumentCreationOrVerbalTransactionTrial  = 0x0040A112; // Retired
  /**
   * In a class that implements this interface, the inherited field Date is in scope, and Java
   * reads an ambiguous simple name as a variable before a type. A call such as Date.from(x) there
   * resolves Date to this int and fails to compile; writing java.util.Date in full avoids it, and
   * Time and UID can shadow types the same way.
   */
  public static final int DateTime                                        = 0x0040A120;
  public static final int Date                                            = 0x0040A121;
  public static final int Time                                            = 0x0040A122;
  public static final int PersonName                                      = 0x0040A123;
  public static final int UID                                             = 0x0040A124;
  @Deprecated
  public static final int ReportStatusIDTrial                             = 0x0040A125; // Retired
  public static final int TemporalRangeType                               = 0x0040A130;
  public static final int ReferencedSamplePositions                       = 0x0040A132;
  public static final int ReferencedFrameNumbers                          = 0x0040A136;
  public static final int ReferencedTimeOffsets                           = 0x0040A138;
  public static final int ReferencedDateTime                              = 0x0040A13A;
  public static final int TextValue                                       = 0x0040A160;
  public static final int FloatingPointValue                              = 0x0040A161;
  public static final int RationalNumeratorValue                          = 0x0040A162;
  public static final int RationalDenominatorValue                        = 0x0040A163;
  @Deprecated
  public static final int ObservationCategoryCodeSequenceTrial            = 0x0040A167; // Retired
  public static final int ConceptCodeSequence                             = 0x0040A168;
  @Deprecated
  public static final int BibliographicCitationTrial                      = 0x0040A16A; // Retired
  public static final int PurposeOfReferenceCodeSequence                  = 0x0040A170;
  public static final int ObservationUID                                  = 0x0040A171;
  @Deprecated
  public static final int ReferencedObservationUIDTrial                   = 0x0040A172; // Retired
  @Deprecated
  public static final int ReferencedObservationClassTrial                 = 0x0040A173; // Retired
  @Deprecated
  public static final int ReferencedObjectObservationClassTrial           = 0x0040A174; // Retired
  public static final int AnnotationGroupNumber                           = 0x0040A180;
  @Deprecated
  public static final int ObservationDateTrial                            = 0x0040A192; // Retired
  @Deprecated
  public static final int ObservationTimeTrial                            = 0x0040A193; // Retired
  @Deprecated
  public static final int MeasurementAutomationTrial                      = 0x0040A194; // Retired
  public static final int ModifierCodeSequence                            = 0x0040A195;
  @Deprecated
  public static final int IdentificationDescriptionTrial                  = 0x0040A224; // Retired
  @Deprecated
  public static final int CoordinatesSetGeometricTypeTrial                = 0x0040A290; // Retired
  @Deprecated
  public static final int AlgorithmCodeSequenceTrial                      = 0x0040A296; // Retired
  @Deprecated
  public static final int AlgorithmDescriptionTrial                       = 0x0040A297; // Retired
  @Deprecated
  public static final int PixelCoordinatesSetTrial                        = 0x0040A29A; // Retired
  /**
   * MeasuredValueSequence at 0xA300 and NumericValue at 0xA30A are ten apart, since 0x30A - 0x300
   * = 10. Only NumericValueQualifierCodeSequence at 0xA301 and the retired CurrentObserverTrial at
   * 0xA307 lie between them.
   */
  public static final int MeasuredValueSequence                           = 0x0040A300;
  public static final int NumericValueQualifierCodeSequence               = 0x0040A301;
  @Deprecated
  public static final int CurrentObserverTrial                            = 0x0040A307; // Retired
  public static final int NumericValue                                    = 0x0040A30A;
  @Deprecated
  public static final int ReferencedAccessionSequenceTrial                = 0x0040A313; // Retired
  @Deprecated
  public static final int ReportStatusCommentTrial                        = 0x0040A33A; // Retired
  @Deprecated
  public static final int ProcedureContextSequenceTrial                   = 0x0040A340; // Retired
  @Deprecated
  public static final int VerbalSourceTrial                               = 0x0040A352; // Retired
  @Deprecated
  public static final int AddressTrial                                    = 0x0040A353; // Retired
  @Deprecated
  public static final int TelephoneNumberTrial                            = 0x0040A354; // Retired
  @Deprecated
  public static final int VerbalSourceIdentifierCodeSequenceTrial         = 0x0040A358; // Retired
  public static final int PredecessorDocumentsSequence                    = 0x0040A360;
  public static final int ReferencedRequestSequence                       = 0x0040A370;
  public static final int PerformedProcedureCodeSequence                  = 0x0040A372;
  public static final int CurrentRequestedProcedureEvidenceSequence       = 0x0040A375;
  @Deprecated
  public static final int ReportDetailSequenceTrial                       = 0x0040A380; // Retired
  public static final int PertinentOtherEvidenceSequence                  = 0x0040A385;
  public static final int HL7StructuredDocumentReferenceSequence          = 0x0040A390;
  @Deprecated
  public static final int ObservationSubjectUIDTrial                      = 0x0040A402; // Retired
  @Deprecated
  public static final int ObservationSubjectClassTrial                    = 0x0040A403; // Retired
  @Deprecated
  public static final int ObservationSubjectTypeCodeSequenceTrial         = 0x0040A404; // Retired
  public static final int CompletionFlag                                  = 0x0040A491;
  public static final int CompletionFlagDescription                       = 0x0040A492;
  public static final int VerificationFlag                                = 0x0040A493;
  public static final int ArchiveRequested                                = 0x0040A494;
  public static final int PreliminaryFlag                                 = 0x0040A496;
  public static final int ContentTemplateSequence                         = 0x0040A504;
  public static final int IdenticalDocumentsSequence                      = 0x0040A525;
  @Deprecated
  public static final int ObservationSubjectContextFlagTrial              = 0x0040A600; // Retired
  @Deprecated
  public static final int ObserverContextFlagTrial                        = 0x0040A601; // Retired
  @Deprecated
  public static final int ProcedureContextFlagTrial                       = 0x0040A603; // Retired
  /**
   * ContentSequence at 0xA730 is current, while the two entries right after it, 0xA731 and 0xA732,
   * are deprecated Trial forms. Stepping by 1 from here lands on deprecated names.
   */
  public static final int ContentSequence                                 = 0x0040A730;
  @Deprecated
  public static final int RelationshipSequenceTrial                       = 0x0040A731; // Retired
  @Deprecated
  public static final int RelationshipTypeCodeSequenceTrial               = 0x0040A732; // Retired
  @Deprecated
  public static final int LanguageCodeSequenceTrial                       = 0x0040A744; // Retired
  @Deprecated
  public static final int UniformResourceLocatorTrial                     = 0x0040A992; // Retired
  public static final int WaveformAnnotationSequence                      = 0x0040B020;

  /**
   * Element 0xDB00 = 56064 has its top bit set, but the sign of the int depends only on bit 31,
   * which lies in the group. TemplateIdentifier is 64 * 65536 + 56064 = 4250368.
   */
  public static final int TemplateIdentifier                              = 0x0040DB00;
  @Deprecated
  public static final int TemplateVersion                                 = 0x0040DB06; // Retired
  @Deprecated
  public static final int TemplateLocalVersion                            = 0x0040DB07; // Retired
  @Deprecated
  public static final int TemplateExtensionFlag                           = 0x0040DB0B; // Retired
  @Deprecated
  public static final int TemplateExtensionOrganizationUID                = 0x0040DB0C; // Retired
  @Deprecated
  public static final int TemplateExtensionCreatorUID                     = 0x0040DB0D; // Retired
  public static final int ReferencedContentItemIdentifier                 = 0x0040DB73;

  /**
   * HL7InstanceIdentifier 0x0040E001 has a low half close to the item tags' 0xE000, but Item is
   * 0xFFFEE000. Only the group separates them: the item tags are negative, while this one is
   * 4194304 + 57345 = 4251649.
   */
  public static final int HL7InstanceIdentifier                           = 0x0040E001;
  public static final int HL7DocumentEffectiveTime                        = 0x0040E004;
  public static final int HL7DocumentTypeCodeSequence                     = 0x0040E006;
  public static final int DocumentClassCodeSequence                       = 0x0040E008;
  public static final int RetrieveURI                                     = 0x0040E010;
  public static final int RetrieveLocationUID                             = 0x0040E011;
  public static final int TypeOfInstances                                 = 0x0040E020;
  public static final int DICOMRetrievalSequence                          = 0x0040E021;
  public static final int DICOMMediaRetrievalSequence                     = 0x0040E022;
  public static final int WADORetrievalSequence                           = 0x0040E023;
  public static final int XDSRetrievalSequence                             = 0x0040E024;
  public static final int WADORSRetrievalSequence                          = 0x0040E025;
  public static final int RepositoryUniqueID                              = 0x0040E030;
  public static final int HomeCommunityID                                 = 0x0040E031;


  /**
   * Group 0x0042 holds five consecutive elements, 0x0010 to 0x0014, and 0x0042 = 66 places them
   * from 66 * 65536 + 16 = 4325392 upward.
   */
  public static final int DocumentTitle                                   = 0x00420010;
  public static final int EncapsulatedDocument                            = 0x00420011;
  public static final int MIMETypeOfEncapsulatedDocument                  = 0x00420012;
  public static final int SourceInstanceSequence                          = 0x00420013;
  public static final int ListOfMIMETypes                                 = 0x00420014;

  /**
   * Group 0x0044 starts at element 0x0001. The uppercase 0x0044000A and 0x0044000B and the
   * lowercase spellings elsewhere in the file denote values of the same form.
   */
  public static final int ProductPackageIdentifier                        = 0x00440001;
  public static final int SubstanceAdministrationApproval                 = 0x00440002;
  public static final int ApprovalStatusFurtherDescription                = 0x00440003;
  public static final int ApprovalStatusDateTime                          = 0x00440004;
  public static final int ProductTypeCodeSequence                         = 0x00440007;
  public static final int ProductName                                     = 0x00440008;
  public static final int ProductDescription                              = 0x00440009;
  public static final int ProductLotIdentifier                            = 0x0044000A;
  public static final int ProductExpirationDateTime                       = 0x0044000B;
  public static final int SubstanceAdministrationDateTime                 = 0x00440010;
  public static final int SubstanceAdministrationNotes                    = 0x00440011;
  public static final int SubstanceAdministrationDeviceID                 = 0x00440012;
  public static final int ProductParameterSequence                        = 0x00440013;
  public static final int SubstanceAdministrationParameterSequence        = 0x00440019;

  public static final int ApprovalSequence                                = 0x00440100;
  public static final int AssertionCodeSequence                           = 0x00440101;
  public static final int AssertionUID                                    = 0x00440102;
  public static final int AsserterIdentificationSequence                  = 0x00440103;
  public static final int AssertionDateTime                               = 0x00440104;
  public static final int AssertionExpirationDateTime                     = 0x00440105;
  public static final int AssertionComments                               = 0x00440106;
  public static final int RelatedAssertionSequence                        = 0x00440107;
  public static final int ReferencedAssertionUID                          = 0x00440108;
  public static final int ApprovalSubjectSequence                         = 0x00440109;
  public static final int OrganizationalRoleCodeSequence                  = 0x0044010A;


  /**
   * Group 0x0046 starts at element 0x0012 with LensDescription. 0x0046 = 70, so the values here
   * run from 70 * 65536 = 4587520 upward.
   */
  public static final int LensDescription                                 = 0x00460012;
  public static final int RightLensSequence                               = 0x00460014;
  public static final int LeftLensSequence                                = 0x00460015;
  public static final int UnspecifiedLateralityLensSequence               = 0x00460016;
  public static final int CylinderSequence                                = 0x00460018;
  public static final int PrismSequence                                   = 0x00460028;
  public static final int HorizontalPrismPower                            = 0x00460030;
  public static final int HorizontalPrismBase                             = 0x00460032;
  public static final int VerticalPrismPower                              = 0x00460034;
  public static final int VerticalPrismBase                               = 0x00460036;
  public static final int LensSegmentType                                 = 0x00460038;
  public static final int OpticalTransmittance                            = 0x00460040;
  public static final int ChannelWidth                                    = 0x00460042;
  public static final int PupilSize                                       = 0x00460044;
  public static final int CornealSize                                     = 0x00460046;
  public static final int AutorefractionRightEyeSequence                  = 0x00460050;
  public static final int AutorefractionLeftEyeSequence                   = 0x00460052;
  public static final int DistancePupillaryDistance                       = 0x00460060;
  public static final int NearPupillaryDistance                           = 0x00460062;
  public static final int IntermediatePupillaryDistance                   = 0x00460063;
  public static final int OtherPupillaryDistance                          = 0x00460064;
  public static final int KeratometryRightEyeSequence                     = 0x00460070;
  public static final int KeratometryLeftEyeSequence                      = 0x00460071;
  public static final int SteepKeratometricAxisSequence                   = 0x00460074;
  public static final int RadiusOfCurvature                               = 0x00460075;
  public static final int KeratometricPower                               = 0x00460076;
  public static final int KeratometricAxis                                = 0x00460077;
  public static final int FlatKeratometricAxisSequence                    = 0x00460080;
  public static final int BackgroundColor                                 = 0x00460092;
  public static final int Optotype                                        = 0x00460094;
  public static final int OptotypePresentation                            = 0x00460095;
  public static final int SubjectiveRefractionRightEyeSequence            = 0x00460097;
  public static final int SubjectiveRefractionLeftEyeSequence             = 0x00460098;
  public static final int AddNearSequence                                 = 0x00460100;
  public static final int AddIntermediateSequence                         = 0x00460101;
  public static final int AddOtherSequence                                = 0x00460102;
  public static final int AddPower                                        = 0x00460104;
  public static final int ViewingDistance                                 = 0x00460106;
  public static final int VisualAcuityTypeCodeSequence                    = 0x00460121;
  public static final int VisualAcuityRightEyeSequence                    = 0x00460122;
  public static final int VisualAcuityLeftEyeSequence                     = 0x00460123;
  public static final int VisualAcuityBothEyesOpenSequence                = 0x00460124;
  public static final int ViewingDistanceType                             = 0x00460125;
  public static final int VisualAcuityModifiers                           = 0x00460135;
  public static final int DecimalVisualAcuity                             = 0x00460137;
  public static final int OptotypeDetailedDefinition                      = 0x00460139;
  public static final int ReferencedRefractiveMeasurementsSequence        = 0x00460145;
  public static final int SpherePower                                     = 0x00460146;
  public static final int CylinderPower                                   = 0x00460147;
  public static final int CornealTopographySurface                        = 0x00460201;
  public static final int CornealVertexLocation                           = 0x00460202;
  public static final int PupilCentroidXCoordinate                        = 0x00460203;
  public static final int PupilCentroidYCoordinate                        = 0x00460204;
  public static final int EquivalentPupilRadius                           = 0x00460205;
  public static final int CornealTopographyMapTypeCodeSequence            = 0x00460207;
  public static final int VerticesOfTheOutlineOfPupil                     = 0x00460208;
  public static final int CornealTopographyMappingNormalsSequence         = 0x00460210;
  public static final int MaximumCornealCurvatureSequence                 = 0x00460211;
  public static final int MaximumCornealCurvature                         = 0x00460212;
  public static final int MaximumCornealCurvatureLocation                 = 0x00460213;
  public static final int MinimumKeratometricSequence                     = 0x00460215;
  public static final int SimulatedKeratometricCylinderSequence           = 0x00460218;
  public static final int AverageCornealPower                             = 0x00460220;
  public static final int CornealISValue                                  = 0x00460224;
  public static final int AnalyzedArea                                    = 0x00460227;



/*
 * DICOM attribute tag constants, each stored as an integer of the form
 * (group << 16) | element.
 */

	int SurfaceRegularityIndex = 0x00460230;
	/**
	 * The block comment above splits a run of group 0x0046 elements. AnalyzedArea at 0x0227
	 * precedes it, and SurfaceRegularityIndex at 0x0230 and this entry at 0x0232 follow, so the
	 * group continues across the comment unchanged.
	 */
	int SurfaceAsymmetryIndex = 0x00460232;
	int CornealEccentricityIndex = 0x00460234;
	int KeratoconusPredictionIndex = 0x00460236;
	int DecimalPotentialVisualAcuity = 0x00460238;
	
	int CornealTopographyMapQualityEvaluation = 0x00460242;
	int SourceImageCornealProcessedDataSequence = 0x00460244;
	int CornealPointLocation = 0x00460247;
	int CornealPointEstimated = 0x00460248;
	
	/**
	 * AxialPower is 0x0249 and TangentialPower 0x0250. Read as numbers these are 585 and 592,
	 * seven apart, so the small step in the hex text is not a step of 1.
	 */
	int AxialPower = 0x00460249;
	int TangentialPower = 0x00460250;
	int RefractivePower = 0x00460251;
	int RelativeElevation = 0x00460252;
	int CornealWavefront = 0x00460253;	
	
	/**
	 * Group 0x0048 starts here; 0x0048 = 72 puts its values from 72 * 65536 = 4718592 upward. The
	 * elements climb from 0x0001 and skip 0x0004, 0x0005 and 0x0009 to 0x000F.
	 */
	int ImagedVolumeWidth = 0x00480001;
	int ImagedVolumeHeight = 0x00480002;
	int ImagedVolumeDepth = 0x00480003;
	int TotalPixelMatrixColumns = 0x00480006;
	int TotalPixelMatrixRows = 0x00480007;
	int TotalPixelMatrixOriginSequence = 0x00480008;
	int SpecimenLabelInImage = 0x00480010;
	int FocusMethod = 0x00480011;
	int ExtendedDepthOfField = 0x00480012;
	int NumberOfFocalPlanes = 0x00480013;
	int DistanceBetweenFocalPlanes = 0x00480014;
	int RecommendedAbsentPixelCIELabValue = 0x00480015;
	
	int IlluminatorTypeCodeSequence = 0x00480100;
	int ImageOrientationSlide = 0x00480102;
	int OpticalPathSequence = 0x00480105;
	int OpticalPathIdentifier = 0x00480106;
	int OpticalPathDescription = 0x00480107;
	int IlluminationColorCodeSequence = 0x00480108;
	int SpecimenReferenceSequence = 0x00480110;
	int CondenserLensPower = 0x00480111;
	int ObjectiveLensPower = 0x00480112;
	int ObjectiveLensNumericalAperture = 0x00480113;
	int PaletteColorLookupTableSequence = 0x00480120;
	
	int ReferencedImageNavigationSequence = 0x00480200;
	int TopLeftHandCornerOfLocalizerArea = 0x00480201;
	int BottomRightHandCornerOfLocalizerArea = 0x00480202;
	int OpticalPathIdentificationSequence = 0x00480207;
	
	/**
	 * PlanePositionSlideSequence at 0x021A is followed by 0x021E and 0x021F. Elements 0x021B to
	 * 0x021D have no names here.
	 */
	int PlanePositionSlideSequence = 0x0048021a;	
	int ColumnPositionInTotalImagePixelMatrix = 0x0048021e;
	int RowPositionInTotalImagePixelMatrix = 0x0048021f;
	int PixelOriginInterpretation = 0x00480301;

	int CalibrationImage = 0x00500004;

	int DeviceSequence = 0x00500010;
	int ContainerComponentTypeCodeSequence = 0x00500012;
	/**
	 * Spacing inside a declaration, such as the double space before the equals sign here, is
	 * ignored by the compiler. ContainerComponentThickness is 0x00500013 like any other entry.
	 */
	int ContainerComponentThickness  = 0x00500013;
	int DeviceLength = 0x00500014;
	int ContainerComponentWidth = 0x00500015;
	int DeviceDiameter = 0x00500016;
	int DeviceDiameterUnits = 0x00500017;
	int DeviceVolume = 0x00500018;
	int InterMarkerDistance = 0x00500019;
	int ContainerComponentMaterial = 0x0050001a;
	int ContainerComponentID = 0x0050001b;
	int ContainerComponentLength = 0x0050001c;
	int ContainerComponentDiameter = 0x0050001d;
	int ContainerComponentDescription = 0x0050001e;
	int DeviceDescription = 0x00500020;

	/**
	 * Group 0x0052 starts here, and its numbering skips 0x0005, 0x000A to 0x0010 and several later
	 * elements. A scan by stride 1 over this group meets unnamed numbers.
	 */
	int ContrastBolusIngredientPercentByVolume = 0x00520001;
	int OCTFocalDistance = 0x00520002;
	int BeamSpotSize = 0x00520003;
	int EffectiveRefractiveIndex = 0x00520004;
	int OCTAcquisitionDomain = 0x00520006;
	int OCTOpticalCenterWavelength = 0x00520007;
	int AxialResolution = 0x00520008;
	int RangingDepth = 0x00520009;
	int ALineRate = 0x00520011;
	int ALinesPerFrame = 0x00520012;
	int CatheterRotationalRate = 0x00520013;
	int ALinePixelSpacing = 0x00520014;
	int ModeOfPercutaneousAccessSequence = 0x00520016;
	int IntravascularOCTFrameTypeSequence = 0x00520025;
	int OCTZOffsetApplied = 0x00520026;
	int IntravascularFrameContentSequence = 0x00520027;
	int IntravascularLongitudinalDistance = 0x00520028;
	int IntravascularOCTFrameContentSequence = 0x00520029;
	int OCTZOffsetCorrection = 0x00520030;
	int CatheterDirectionOfRotation = 0x00520031;
	int SeamLineLocation = 0x00520033;
	int FirstALineLocation = 0x00520034;
	int SeamLineIndex = 0x00520036;
	int NumberOfPaddedALines = 0x00520038;
	int InterpolationType = 0x00520039;
	int RefractiveIndexApplied = 0x0052003a;

	/**
	 * Vector and count entries in group 0x0054 pair up one apart: EnergyWindowVector 0x0010 with
	 * 0x0011, DetectorVector 0x0020 with 0x0021, PhaseVector 0x0030 with 0x0031, RotationVector
	 * 0x0050 with 0x0051, and likewise 0x0060, 0x0070, 0x0080 and 0x0100. AngularViewVector at
	 * 0x0090 has no count at 0x0091.
	 */
	int EnergyWindowVector = 0x00540010;
	int NumberOfEnergyWindows = 0x00540011;
	int EnergyWindowInformationSequence = 0x00540012;
	int EnergyWindowRangeSequence = 0x00540013;
	int EnergyWindowLowerLimit = 0x00540014;
	int EnergyWindowUpperLimit = 0x00540015;
	int RadiopharmaceuticalInformationSequence = 0x00540016;
	int ResidualSyringeCounts = 0x00540017;
	int EnergyWindowName = 0x00540018;
	int DetectorVector = 0x00540020;
	int NumberOfDetectors = 0x00540021;
	int DetectorInformationSequence = 0x00540022;
	int PhaseVector = 0x00540030;
	int NumberOfPhases = 0x00540031;
	int PhaseInformationSequence = 0x00540032;
	int NumberOfFramesInPhase = 0x00540033;
	int PhaseDelay = 0x00540036;
	int PauseBetweenFrames = 0x00540038;
	int PhaseDescription = 0x00540039;
	int RotationVector = 0x00540050;
	int NumberOfRotations = 0x00540051;
	int RotationInformationSequence = 0x00540052;
	int NumberOfFramesInRotation = 0x00540053;
	int RRIntervalVector = 0x00540060;
	int NumberOfRRIntervals = 0x00540061;
	int GatedInformationSequence = 0x00540062;
	int DataInformationSequence = 0x00540063;
	int TimeSlotVector = 0x00540070;
	int NumberOfTimeSlots = 0x00540071;
	int TimeSlotInformationSequence = 0x00540072;
	int TimeSlotTime = 0x00540073;
	int SliceVector = 0x00540080;
	int NumberOfSlices = 0x00540081;
	int AngularViewVector = 0x00540090;
	int TimeSliceVector = 0x00540100;
	int NumberOfTimeSlices = 0x00540101;
	int StartAngle = 0x00540200;
	int TypeOfDetectorMotion = 0x00540202;
	int TriggerVector = 0x00540210;
	int NumberOfTriggersInPhase = 0x00540211;
	int ViewCodeSequence = 0x00540220;
	int ViewModifierCodeSequence = 0x00540222;
	int RadionuclideCodeSequence = 0x00540300;
	int AdministrationRouteCodeSequence = 0x00540302;
	int RadiopharmaceuticalCodeSequence = 0x00540304;
	int CalibrationDataSequence = 0x00540306;
	int EnergyWindowNumber = 0x00540308;
	int ImageID = 0x00540400;
	int PatientOrientationCodeSequence = 0x00540410;
	int PatientOrientationModifierCodeSequence = 0x00540412;
	int PatientGantryRelationshipCodeSequence = 0x00540414;
	int SliceProgressionDirection = 0x00540500;
	int ScanProgressionDirection = 0x00540501;

	/**
	 * The series-level entries restart at element 0x1000 after ScanProgressionDirection at 0x0501.
	 * The blank lines that follow separate sub-blocks that start at 0x1100, 0x1200, 0x1210, 0x1220
	 * and 0x1300.
	 */
	int SeriesType = 0x00541000;
	int Units = 0x00541001;
	int CountsSource = 0x00541002;
	int ReprojectionMethod = 0x00541004;
	int SUVType = 0x00541006;

	int RandomsCorrectionMethod = 0x00541100;
	int AttenuationCorrectionMethod = 0x00541101;
	int DecayCorrection = 0x00541102;
	int ReconstructionMethod = 0x00541103;
	int DetectorLinesOfResponseUsed = 0x00541104;
	int ScatterCorrectionMethod = 0x00541105;

	int AxialAcceptance = 0x00541200;
	int AxialMash = 0x00541201;
	int TransverseMash = 0x00541202;
	int DetectorElementSize = 0x00541203;

	int CoincidenceWindowWidth = 0x00541210;

	int SecondaryCountsType = 0x00541220;

	int FrameReferenceTime = 0x00541300;
	int PrimaryPromptsCountsAccumulated = 0x00541310;
	int SecondaryCountsAccumulated = 0x00541311;
	int SliceSensitivityFactor = 0x00541320;
	int DecayFactor = 0x00541321;
	int DoseCalibrationFactor = 0x00541322;
	int ScatterFractionFactor = 0x00541323;
	int DeadTimeFactor = 0x00541324;
	int ImageIndex = 0x00541330;
	/**
	 * CountsIncluded and DeadTimeCorrectionFlag carry both the annotation and a trailing RETIRED
	 * note. Only the annotation reaches the compiler, and their values 0x1400 and 0x1401 remain
	 * ordinary tags.
	 */
	@Deprecated int CountsIncluded = 0x00541400; // RETIRED
	@Deprecated int DeadTimeCorrectionFlag = 0x00541401; // RETIRED

	/**
	 * Group 0x0060 holds the histogram entries at 0x3000 to 0x3020, stepping by 2 except for the
	 * last two, 0x3010 and 0x3020.
	 */
	int HistogramSequence = 0x00603000;
	int HistogramNumberOfBins = 0x00603002;
	int HistogramFirstBinValue = 0x00603004;
	int HistogramLastBinValue = 0x00603006;
	int HistogramBinWidth = 0x00603008;
	int HistogramExplanation = 0x00603010;
	int HistogramData = 0x00603020;

	/**
	 * 	Type of segmentation
	 */
	int SegmentationType = 0x00620001;
	/**
	 * Sequence of segment description Items
	 */
	int SegmentSequence = 0x00620002;
	/**
	 * Property category code of the segment
	 */
	int SegmentedPropertyCategoryCodeSequence = 0x00620003;
	/**
	 * Number of the segment
	 */
	int SegmentNumber = 0x00620004;
	/**
	 * Label of the segment
	 */
	int SegmentLabel = 0x00620005;
	/**
	 * Description of the segment
	 */
	int SegmentDescription = 0x00620006;
	/**
	 * Items of segmentation algorithm
	 */
	int SegmentationAlgorithmIdentificationSequence = 0x00620007;
	/**
	 * Type of segmentation algorithm
	 */
	int SegmentAlgorithmType = 0x00620008;
	/**
	 * Name of segmentation algorithm
	 */
	int SegmentAlgorithmName = 0x00620009;
	/**
	 * After SegmentAlgorithmName at 0x0009, the values continue at 0x000A with an uppercase hex
	 * letter. The doc comments on the entries above carry descriptions only and have no effect on
	 * any number.
	 */
	int SegmentIdentificationSequence = 0x0062000A;
	int ReferencedSegmentNumber = 0x0062000B;
	int RecommendedDisplayGrayscaleValue = 0x0062000C;
	int RecommendedDisplayCIELabValue = 0x0062000D;
	int MaximumFractionalValue = 0x0062000E;
	/**
	 * A set of Items that further define the property type represented by this segment.
	 */
	int SegmentedPropertyTypeCodeSequence = 0x0062000F;
	/**
	 * Type of segmentation fraction
	 */
	int SegmentationFractionalType = 0x00620010;
	/**
	 * A set of Items that further define the modification of the property type represented by this segment.
	 */
	int  SegmentedPropertyTypeModifierCodeSequence = 0x00620011;
	int UsedSegmentsSequence = 0x00620012;
	int TrackingID = 0x00620020;
	int TrackingUID = 0x00620021;

	/**
	 * Group 0x0064 starts here. 0x0064000f has a lowercase f, and 0x000F is followed by 0x0010, so
	 * the deformation matrix pair is adjacent.
	 */
	int DeformableRegistrationSequence = 0x00640002;
	int SourceFrameOfReferenceUID = 0x00640003;
	int DeformableRegistrationGridSequence = 0x00640005;
	int GridDimensions = 0x00640007;
	int GridResolution = 0x00640008;
	int VectorGridData = 0x00640009;
	int PreDeformationMatrixRegistrationSequence = 0x0064000f;
	int PostDeformationMatrixRegistrationSequence = 0x00640010;

	/**
	 * Group 0x0066 begins here and runs through 0x0134. In the lower part, elements 0x0005 to
	 * 0x0008, 0x000F, 0x0014, 0x001D and 0x0022 have no constant.
	 */
	int NumberOfSurfaces = 0x00660001;
	int SurfaceSequence = 0x00660002;
	int SurfaceNumber = 0x00660003;
	int SurfaceComments = 0x00660004;
	int SurfaceProcessing = 0x00660009;
	int SurfaceProcessingRatio = 0x0066000a;
	int SurfaceProcessingDescription = 0x0066000b;
	int RecommendedPresentationOpacity = 0x0066000c;
	int RecommendedPresentationType = 0x0066000d;
	int FiniteVolume = 0x0066000e;
	int Manifold = 0x00660010;
	int SurfacePointsSequence = 0x00660011;
	int SurfacePointsNormalsSequence = 0x00660012;
	int SurfaceMeshPrimitivesSequence = 0x00660013;
	int NumberOfSurfacePoints = 0x00660015;
	int PointCoordinatesData = 0x00660016;
	int PointPositionAccuracy = 0x00660017;
	int MeanPointDistance =  0x00660018;
	int MaximumPointDistance = 0x00660019;
	int PointsBoundingBoxCoordinates = 0x0066001a;
	int AxisOfRotation = 0x0066001b;
	int CenterOfRotation = 0x0066001c;
	int NumberOfVectors = 0x0066001e;
	int VectorDimensionality = 0x0066001f;
	int VectorAccuracy = 0x00660020;
	int VectorCoordinateData = 0x00660021;
	/**
	 * The deprecated TrianglePointIndexList, EdgePointIndexList and VertexPointIndexList at 0x0023
	 * to 0x0025 have Long forms at 0x0041 to 0x0043, and PrimitivePointIndexList at 0x0029 has its
	 * Long form at 0x0040. The offsets are 0x1E for the triangle, edge and vertex lists but 0x17
	 * for the primitive list, so no single offset maps retired to current.
	 */
	@Deprecated int TrianglePointIndexList = 0x00660023; // RETIRED
	@Deprecated int EdgePointIndexList = 0x00660024; // RETIRED
	@Deprecated int VertexPointIndexList = 0x00660025; // RETIRED
	int TriangleStripSequence = 0x00660026;
	int TriangleFanSequence = 0x00660027;
	int LineSequence = 0x00660028;
	@Deprecated int PrimitivePointIndexList = 0x00660029; // RETIRED
	int SurfaceCount = 0x0066002a;
	int ReferencedSurfaceSequence = 0x0066002b;
	int ReferencedSurfaceNumber = 0x0066002c;
	int SegmentSurfaceGenerationAlgorithmIdentificationSequence = 0x0066002d;
	int SegmentSurfaceSourceInstanceSequence = 0x0066002e;
	int AlgorithmFamilyCodeSequence = 0x0066002f;
	int AlgorithmNameCodeSequence = 0x00660030;
	int AlgorithmVersion = 0x00660031;
	int AlgorithmParameters = 0x00660032;
	int FacetSequence = 0x00660034;
	int SurfaceProcessingAlgorithmIdentificationSequence = 0x00660035;
	int AlgorithmName = 0x00660036;
	int RecommendedPointRadius = 0x00660037;
	int RecommendedLineThickness = 0x00660038;
	int LongPrimitivePointIndexList = 0x00660040;
	int LongTrianglePointIndexList = 0x00660041;
	int LongEdgePointIndexList = 0x00660042;
	int LongVertexPointIndexList = 0x00660043;

	/**
	 * The track entries begin at 0x0101 and run to 0x0134 with gaps such as 0x0109 to 0x0120.
	 * Within group 0x0066 they sit above every surface entry shown above.
	 */
	int TrackSetSequence = 0x00660101;
	int TrackSequence = 0x00660102;
	int RecommendedDisplayCIELabValueList = 0x00660103;
	int TrackingAlgorithmIdentificationSequence = 0x00660104;
	int TrackSetNumber = 0x00660105;
	int TrackSetLabel = 0x00660106;
	int TrackSetDescription = 0x00660107;
	int TrackSetAnatomicalTypeCodeSequence = 0x00660108;
	int MeasurementsSequence = 0x00660121;
	int TrackSetStatisticsSequence = 0x00660124;
	int FloatingPointValues = 0x00660125;
	int TrackPointIndexList = 0x00660129;
	int TrackStatisticsSequence = 0x00660130;
	int MeasurementValuesSequence = 0x00660132;
	int DiffusionAcquisitionCodeSequence = 0x00660133;
	int DiffusionModelCodeSequence = 0x00660134;

	/**
	 * Group 0x0068 starts at element 0x6210, well up in its element range. 0x0068 = 104, so
	 * ImplantSize is 104 * 65536 + 25104 = 6840848.
	 */
	int ImplantSize = 0x00686210;
	int ImplantTemplateVersion = 0x00686221;
	int ReplacedImplantTemplateSequence  = 0x00686222;
	int ImplantType = 0x00686223;
	int DerivationImplantTemplateSequence = 0x00686224;
	int OriginalImplantTemplateSequence = 0x00686225;
	int EffectiveDateTime = 0x00686226;
	int ImplantTargetAnatomySequence = 0x00686230;
	int InformationFromManufacturerSequence = 0x00686260;
	int NotificationFromManufacturerSequence = 0x00686265;
	int InformationIssueDateTime = 0x00686270;
	int InformationSummary = 0x00686280;
	int ImplantRegulatoryDisapprovalCodeSequence = 0x006862a0;
	int OverallTemplateSpatialTolerance = 0x006862a5;
	int HPGLDocumentSequence = 0x006862c0;
	int HPGLDocumentID = 0x006862d0;
	int HPGLDocumentLabel = 0x006862d5;
	int ViewOrientationCodeSequence = 0x006862e0;
	int ViewOrientationModifierCodeSequence = 0x006862f0;
	int HPGLDocumentScaling = 0x006862f2;

	/**
	 * The HPGL entries step by 0x10 through much of 0x6300 to 0x6620, so a mid-run neighbour is
	 * usually 0x10 away rather than 1, with exceptions such as 0x6345 to 0x6347 and 0x6545.
	 */
	int HPGLDocument = 0x00686300;
	int HPGLContourPenNumber = 0x00686310;
	int HPGLPenSequence = 0x00686320;
	int HPGLPenNumber = 0x00686330;
	int HPGLPenLabel = 0x00686340;
	int HPGLPenDescription = 0x00686345;
	int RecommendedRotationPoint = 0x00686346;
	int BoundingRectangle = 0x00686347;
	int ImplantTemplate3DModelSurfaceNumber = 0x00686350;
	int SurfaceModelDescriptionSequence = 0x00686360;
	int SurfaceModelLabel = 0x00686380;
	int SurfaceModelScalingFactor = 0x00686390;
	int MaterialsCodeSequence = 0x006863a0;
	int CoatingMaterialsCodeSequence = 0x006863a4;
	int ImplantTypeCodeSequence = 0x006863a8;
	int FixationMethodCodeSequence = 0x006863ac;
	int MatingFeatureSetsSequence = 0x006863b0;
	int MatingFeatureSetID  = 0x006863c0;
	int MatingFeatureSetLabel = 0x006863d0;
	int MatingFeatureSequence = 0x006863e0;
	int MatingFeatureID = 0x006863f0;
	int MatingFeatureDegreeOfFreedomSequence = 0x00686400;
	int DegreeOfFreedomID = 0x00686410;
	int DegreeOfFreedomType  = 0x00686420;
	/**
	 * Names that would begin with a number are spelled TwoD and ThreeD, since a Java identifier
	 * cannot start with a digit. Digits after the first character are allowed, as in
	 * Component1ReferencedID.
	 */
	int TwoDMatingFeatureCoordinatesSequence = 0x00686430;
	int ReferencedHPGLDocumentID = 0x00686440;
	int TwoDMatingPoint = 0x00686450;
	int TwoDMatingAxes = 0x00686460;
	int TwoDDegreeOfFreedomSequence = 0x00686470;
	int ThreeDDegreeOfFreedomAxis = 0x00686490;
	int RangeOfFreedom = 0x006864a0;
	int ThreeDMatingPoint = 0x006864c0;
	int ThreeDMatingAxes = 0x006864d0;
	int TwoDDegreeOfFreedomAxis = 0x006864f0;
	int PlanningLandmarkPointSequence = 0x00686500;
	int PlanningLandmarkLineSequence = 0x00686510;
	int PlanningLandmarkPlaneSequence = 0x00686520;
	int PlanningLandmarkID = 0x00686530;
	int PlanningLandmarkDescription = 0x00686540;
	int PlanningLandmarkIdentificationCodeSequence = 0x00686545;
	int TwoDPointCoordinatesSequence = 0x00686550;
	int TwoDPointCoordinates = 0x00686560;
	int ThreeDPointCoordinates = 0x00686590;
	int TwoDLineCoordinatesSequence = 0x006865a0;
	int TwoDLineCoordinates = 0x006865b0;
	int ThreeDLineCoordinates = 0x006865d0;
	int TwoDPlaneCoordinatesSequence = 0x006865e0;
	int TwoDPlaneIntersection = 0x006865f0;
	int ThreeDPlaneOrigin = 0x00686610;
	int ThreeDPlaneNormal = 0x00686620;

	/**
	 * Group 0x0070 starts here. As 0x0070 = 112, its tags run from 112 * 65536 = 7340032 upward.
	 */
	int GraphicAnnotationSequence = 0x00700001;
	int GraphicLayer = 0x00700002;
	int BoundingBoxAnnotationUnits = 0x00700003;
	int AnchorPointAnnotationUnits = 0x00700004;
	int GraphicAnnotationUnits = 0x00700005;
	int UnformattedTextValue = 0x00700006;
	int TextObjectSequence = 0x00700008;
	int GraphicObjectSequence = 0x00700009;
	int BoundingBoxTopLeftHandCorner = 0x00700010;
	int BoundingBoxBottomRightHandCorner = 0x00700011;
	int BoundingBoxTextHorizontalJustification = 0x00700012;
	int AnchorPoint = 0x00700014;
	int AnchorPointVisibility = 0x00700015;
	int GraphicDimensions = 0x00700020;
	int NumberOfGraphicPoints = 0x00700021;
	int GraphicData = 0x00700022;
	int GraphicType = 0x00700023;
	int GraphicFilled = 0x00700024;
	/**
	 * The deprecated ImageRotationRetired is 0x0040, and the current ImageRotation is 0x0042.
	 * ImageHorizontalFlip at 0x0041 sits between them, so the retired and current rotation tags
	 * are not adjacent.
	 */
	@Deprecated int ImageRotationRetired = 0x00700040; // RETIRED
	int ImageHorizontalFlip = 0x00700041;
	int ImageRotation = 0x00700042;
	@Deprecated int DisplayedAreaTopLeftHandCornerTrial = 0x00700050; // RETIRED
	@Deprecated int DisplayedAreaBottomRightHandCornerTrial = 0x00700051; // RETIRED
	int DisplayedAreaTopLeftHandCorner = 0x00700052;
	int DisplayedAreaBottomRightHandCorner = 0x00700053;
	/**
	 * 0x0070005a is DisplayedAreaSelectionSequence at element 0x005A. It follows the current
	 * displayed-area corners at 0x0052 and 0x0053, which in turn follow the deprecated Trial
	 * corners at 0x0050 and 0x0051.
	 */
	int DisplayedAreaSelectionSequence = 0x0070005a;
	int GraphicLayerSequence = 0x00700060;
	int GraphicLayerOrder = 0x00700062;
	int GraphicLayerRecommendedDisplayGrayscaleValue = 0x00700066;
	@Deprecated int GraphicLayerRecommendedDisplayRGBValue = 0x00700067; // RETIRED
	int GraphicLayerDescription = 0x00700068;
	int ContentLabel = 0x00700080;
	int ContentDescription = 0x00700081;
	int PresentationCreationDate = 0x00700082;
	int PresentationCreationTime = 0x00700083;
	int ContentCreatorName = 0x00700084;
	int ContentCreatorIdentificationCodeSequence = 0x00700086;
	int AlternateContentDescriptionSequence = 0x00700087;
	int PresentationSizeMode = 0x00700100;
	int PresentationPixelSpacing = 0x00700101;
	int PresentationPixelAspectRatio = 0x00700102;
	int PresentationPixelMagnificationRatio = 0x00700103;
	int GraphicGroupLabel = 0x00700207;
	int GraphicGroupDescription = 0x00700208;
	int CompoundGraphicSequence = 0x00700209;
	int CompoundGraphicInstanceID  = 0x00700226;
	int FontName = 0x00700227;
	int FontNameType = 0x00700228;
	int CSSFontName = 0x00700229;
	int RotationAngle = 0x00700230;
	int TextStyleSequence = 0x00700231;
	int LineStyleSequence = 0x00700232;
	int FillStyleSequence = 0x00700233;
	int GraphicGroupSequence = 0x00700234;
	int TextColorCIELabValue = 0x00700241;
	int HorizontalAlignment = 0x00700242;
	int VerticalAlignment = 0x00700243;
	int ShadowStyle = 0x00700244;
	int ShadowOffsetX = 0x00700245;
	int ShadowOffsetY = 0x00700246;
	int ShadowColorCIELabValue = 0x00700247;
	int Underlined = 0x00700248;
	int Bold = 0x00700249;
	int Italic = 0x00700250;
	int PatternOnColorCIELabValue = 0x00700251;
	int PatternOffColorCIELabValue = 0x00700252;
	int LineThickness = 0x00700253;
	int LineDashingStyle = 0x00700254;
	int LinePattern = 0x00700255;
	int FillPattern = 0x00700256;
	int FillMode = 0x00700257;
	int ShadowOpacity = 0x00700258;
	int GapLength = 0x00700261;
	int DiameterOfVisibility = 0x00700262;
	int RotationPoint = 0x00700273;
	int TickAlignment = 0x00700274;
	int ShowTickLabel = 0x00700278;
	int TickLabelAlignment = 0x00700279;
	int CompoundGraphicUnits = 0x00700282;
	int PatternOnOpacity = 0x00700284;
	int PatternOffOpacity = 0x00700285;
	int MajorTicksSequence = 0x00700287;
	int TickPosition = 0x00700288;
	int TickLabel = 0x00700289;
	int CompoundGraphicType = 0x00700294;
	int GraphicGroupID = 0x00700295;
	int ShapeType = 0x00700306;
	/**
	 * The registration entries run 0x0308 to 0x030D and then 0x030F, skipping 0x030E.
	 * FiducialDescription at 0x030F ends this block, and the fiducial entries continue at 0x0310.
	 */
	int RegistrationSequence = 0x00700308;
	int MatrixRegistrationSequence = 0x00700309;
	int MatrixSequence = 0x0070030a;
	int FrameOfReferenceToDisplayedCoordinateSystemTransformationMatrix = 0x0070030b;
	int FrameOfReferenceTransformationMatrixType = 0x0070030c;
	int RegistrationTypeCodeSequence = 0x0070030d;
	int FiducialDescription = 0x0070030f;



// DICOM attribute tag constants for fiducials, presentation states, hanging protocols, display sets,
// verification, implant templates, assessment, digital signatures and print settings.
    public static final int FiducialIdentifier = 0x700310;
    /**
     * This block continues group 0x0070 with six-digit literals, so 0x700311 stands for
     * 0x00700311. FiducialIdentifier at 0x0310 comes just before it.
     */
    public static final int FiducialIdentifierCodeSequence = 0x700311;
    public static final int ContourUncertaintyRadius = 0x700312;
    public static final int UsedFiducialsSequence = 0x700314;
    public static final int GraphicCoordinatesDataSequence = 0x700318;
    public static final int FiducialUID = 0x70031a;
    public static final int FiducialSetSequence = 0x70031c;
    public static final int FiducialSequence = 0x70031e;
    public static final int FiducialsPropertyCategoryCodeSequence = 0x70031f;
    /**
     * GraphicLayerRecommendedDisplayCIELabValue at 0x0401 is current, while the deprecated
     * GraphicLayerRecommendedDisplayRGBValue sits at 0x0067 in the same group. The two values are
     * not related by any offset.
     */
    public static final int GraphicLayerRecommendedDisplayCIELabValue = 0x700401;
    public static final int BlendingSequence = 0x700402;
    public static final int RelativeOpacity = 0x700403;
    public static final int ReferencedSpatialRegistrationSequence = 0x700404;
    public static final int BlendingPosition = 0x700405;
    public static final int PresentationDisplayCollectionUID = 0x701101;
    public static final int PresentationSequenceCollectionUID = 0x701102;
    public static final int PresentationSequencePositionIndex = 0x701103;
    public static final int RenderedImageReferenceSequence = 0x701104;
    public static final int VolumetricPresentationStateInputSequence = 0x701201;
    public static final int PresentationInputType = 0x701202;
    public static final int InputSequencePositionIndex = 0x701203;
    public static final int Crop = 0x701204;
    public static final int CroppingSpecificationIndex = 0x701205;
    /**
     * The line comment after CompositingMethod repeats what the annotation already says. Only the
     * annotation makes javac warn at uses of 0x00701206.
     */
    @Deprecated public static final int CompositingMethod = 0x701206;
    // CompositingMethod has been retired.
    public static final int VolumetricPresentationInputNumber = 0x701207;
    public static final int ImageVolumeGeometry = 0x701208;
    public static final int VolumetricPresentationInputSetUID = 0x701209;
    public static final int VolumetricPresentationInputSetSequence = 0x70120a;
    public static final int GlobalCrop = 0x70120b;
    public static final int GlobalCroppingSpecificationIndex = 0x70120c;
    public static final int RenderingMethod = 0x70120d;
    public static final int VolumeCroppingSequence = 0x701301;
    public static final int VolumeCroppingMethod = 0x701302;
    public static final int BoundingBoxCrop = 0x701303;
    public static final int ObliqueCroppingPlaneSequence = 0x701304;
    public static final int Plane = 0x701305;
    public static final int PlaneNormal = 0x701306;
    public static final int CroppingSpecificationNumber = 0x701309;
    public static final int MultiPlanarReconstructionStyle = 0x701501;
    public static final int MPRThicknessType = 0x701502;
    public static final int MPRSlabThickness = 0x701503;
    public static final int MPRTopLeftHandCorner = 0x701505;
    public static final int MPRViewWidthDirection = 0x701507;
    public static final int MPRViewWidth = 0x701508;
    public static final int NumberOfVolumetricCurvePoints = 0x70150c;
    public static final int VolumetricCurvePoints = 0x70150d;
    public static final int MPRViewHeightDirection = 0x701511;
    public static final int MPRViewHeight = 0x701512;
    public static final int RenderProjection = 0x701602;
    public static final int ViewpointPosition = 0x701603;
    public static final int ViewpointLookAtPoint = 0x701604;
    public static final int ViewpointUpDirection = 0x701605;
    public static final int RenderFieldOfView = 0x701606;
    public static final int SamplingStepSize = 0x701607;
    public static final int ShadingStyle = 0x701701;
    public static final int AmbientReflectionIntensity = 0x701702;
    public static final int LightDirection = 0x701703;
    public static final int DiffuseReflectionIntensity = 0x701704;
    public static final int SpecularReflectionIntensity = 0x701705;
    public static final int Shininess = 0x701706;
    public static final int PresentationStateClassificationComponentSequence = 0x701801;
    public static final int ComponentType = 0x701802;
    public static final int ComponentInputSequence = 0x701803;
    public static final int VolumetricPresentationInputIndex = 0x701804;
    public static final int PresentationStateCompositorComponentSequence = 0x701805;
    public static final int WeightingTransferFunctionSequence = 0x701806;
    public static final int WeightingLookupTableDescriptor = 0x701807;
    public static final int WeightingLookupTableData = 0x701808;
    public static final int VolumetricAnnotationSequence = 0x701901;
    public static final int ReferencedStructuredContextSequence = 0x701903;
    public static final int ReferencedContentItem = 0x701904;
    public static final int VolumetricPresentationInputAnnotationSequence = 0x701905;
    public static final int AnnotationClipping = 0x701907;
    /**
     * 0x701a01 is group 0x0070, element 0x1A01. The animation entries at 0x1A01 to 0x1A09 skip
     * 0x1A02.
     */
    public static final int PresentationAnimationStyle = 0x701a01;
    public static final int RecommendedAnimationRate = 0x701a03;
    public static final int AnimationCurveSequence = 0x701a04;
    public static final int AnimationStepSize = 0x701a05;
    public static final int SwivelRange = 0x701a06;
    public static final int VolumetricCurveUpDirections = 0x701a07;
    public static final int VolumeStreamSequence = 0x701a08;
    public static final int RGBATransferFunctionDescription = 0x701a09;
    public static final int AdvancedBlendingSequence = 0x701b01;
    public static final int BlendingInputNumber = 0x701b02;
    public static final int BlendingDisplayInputSequence = 0x701b03;
    public static final int BlendingDisplaySequence = 0x701b04;
    public static final int BlendingMode = 0x701b06;
    public static final int TimeSeriesBlending = 0x701b07;
    public static final int GeometryForDisplay = 0x701b08;
    public static final int ThresholdSequence = 0x701b11;
    public static final int ThresholdValueSequence = 0x701b12;
    public static final int ThresholdType = 0x701b13;
    public static final int ThresholdValue = 0x701b14;
    /**
     * Group 0x0072 starts here, with the hanging protocol entries stepping by 2 from 0x0002 to
     * 0x0014. 0x0072 = 114, so these values start at 114 * 65536 = 7471104.
     */
    public static final int HangingProtocolName = 0x720002;
    public static final int HangingProtocolDescription = 0x720004;
    public static final int HangingProtocolLevel = 0x720006;
    public static final int HangingProtocolCreator = 0x720008;
    public static final int HangingProtocolCreationDateTime = 0x72000a;
    public static final int HangingProtocolDefinitionSequence = 0x72000c;
    public static final int HangingProtocolUserIdentificationCodeSequence = 0x72000e;
    public static final int HangingProtocolUserGroupName = 0x720010;
    public static final int SourceHangingProtocolSequence = 0x720012;
    public static final int NumberOfPriorsReferenced = 0x720014;
    public static final int ImageSetsSequence = 0x720020;
    public static final int ImageSetSelectorSequence = 0x720022;
    public static final int ImageSetSelectorUsageFlag = 0x720024;
    public static final int SelectorAttribute = 0x720026;
    public static final int SelectorValueNumber = 0x720028;
    public static final int TimeBasedImageSetsSequence = 0x720030;
    public static final int ImageSetNumber = 0x720032;
    public static final int ImageSetSelectorCategory = 0x720034;
    public static final int RelativeTime = 0x720038;
    public static final int RelativeTimeUnits = 0x72003a;
    public static final int AbstractPriorValue = 0x72003c;
    public static final int AbstractPriorCodeSequence = 0x72003e;
    public static final int ImageSetLabel = 0x720040;
    public static final int SelectorAttributeVR = 0x720050;
    public static final int SelectorSequencePointer = 0x720052;
    public static final int SelectorSequencePointerPrivateCreator = 0x720054;
    public static final int SelectorAttributePrivateCreator = 0x720056;
    /**
     * The selector value tags run 0x005E to 0x0080, with a different two-letter code in the middle
     * of each name. Elements 0x0077, 0x0079, 0x007B and 0x007D have no name, so the list is not a
     * dense range.
     */
    public static final int SelectorAEValue = 0x72005e;
    public static final int SelectorASValue = 0x72005f;
    public static final int SelectorATValue = 0x720060;
    public static final int SelectorDAValue = 0x720061;
    public static final int SelectorCSValue = 0x720062;
    public static final int SelectorDTValue = 0x720063;
    public static final int SelectorISValue = 0x720064;
    public static final int SelectorOBValue = 0x720065;
    public static final int SelectorLOValue = 0x720066;
    public static final int SelectorOFValue = 0x720067;
    public static final int SelectorLTValue = 0x720068;
    public static final int SelectorOWValue = 0x720069;
    public static final int SelectorPNValue = 0x72006a;
    public static final int SelectorTMValue = 0x72006b;
    public static final int SelectorSHValue = 0x72006c;
    public static final int SelectorUNValue = 0x72006d;
    public static final int SelectorSTValue = 0x72006e;
    public static final int SelectorUCValue = 0x72006f;
    public static final int SelectorUTValue = 0x720070;
    public static final int SelectorURValue = 0x720071;
    public static final int SelectorDSValue = 0x720072;
    public static final int SelectorODValue = 0x720073;
    public static final int SelectorFDValue = 0x720074;
    public static final int SelectorOLValue = 0x720075;
    public static final int SelectorFLValue = 0x720076;
    public static final int SelectorULValue = 0x720078;
    public static final int SelectorUSValue = 0x72007a;
    public static final int SelectorSLValue = 0x72007c;
    public static final int SelectorSSValue = 0x72007e;
    public static final int SelectorUIValue = 0x72007f;
    public static final int SelectorCodeSequenceValue = 0x720080;
    public static final int NumberOfScreens = 0x720100;
    public static final int NominalScreenDefinitionSequence = 0x720102;
    public static final int NumberOfVerticalPixels = 0x720104;
    public static final int NumberOfHorizontalPixels = 0x720106;
    public static final int DisplayEnvironmentSpatialPosition = 0x720108;
    public static final int ScreenMinimumGrayscaleBitDepth = 0x72010a;
    public static final int ScreenMinimumColorBitDepth = 0x72010c;
    public static final int ApplicationMaximumRepaintTime = 0x72010e;
    /**
     * The display set entries step by 1 or 2 from 0x0200 to 0x0218. Code that steps only by 2 from
     * DisplaySetsSequence misses DisplaySetLabel at 0x0203.
     */
    public static final int DisplaySetsSequence = 0x720200;
    public static final int DisplaySetNumber = 0x720202;
    public static final int DisplaySetLabel = 0x720203;
    public static final int DisplaySetPresentationGroup = 0x720204;
    public static final int DisplaySetPresentationGroupDescription = 0x720206;
    public static final int PartialDataDisplayHandling = 0x720208;
    public static final int SynchronizedScrollingSequence = 0x720210;
    public static final int DisplaySetScrollingGroup = 0x720212;
    public static final int NavigationIndicatorSequence = 0x720214;
    public static final int NavigationDisplaySet = 0x720216;
    public static final int ReferenceDisplaySets = 0x720218;
    public static final int ImageBoxesSequence = 0x720300;
    public static final int ImageBoxNumber = 0x720302;
    public static final int ImageBoxLayoutType = 0x720304;
    public static final int ImageBoxTileHorizontalDimension = 0x720306;
    public static final int ImageBoxTileVerticalDimension = 0x720308;
    public static final int ImageBoxScrollDirection = 0x720310;
    public static final int ImageBoxSmallScrollType = 0x720312;
    public static final int ImageBoxSmallScrollAmount = 0x720314;
    public static final int ImageBoxLargeScrollType = 0x720316;
    public static final int ImageBoxLargeScrollAmount = 0x720318;
    public static final int ImageBoxOverlapPriority = 0x720320;
    public static final int CineRelativeToRealTime = 0x720330;
    public static final int FilterOperationsSequence = 0x720400;
    public static final int FilterByCategory = 0x720402;
    public static final int FilterByAttributePresence = 0x720404;
    public static final int FilterByOperator = 0x720406;
    public static final int StructuredDisplayBackgroundCIELabValue = 0x720420;
    public static final int EmptyImageBoxCIELabValue = 0x720421;
    public static final int StructuredDisplayImageBoxSequence = 0x720422;
    public static final int StructuredDisplayTextBoxSequence = 0x720424;
    public static final int ReferencedFirstFrameSequence = 0x720427;
    public static final int ImageBoxSynchronizationSequence = 0x720430;
    public static final int SynchronizedImageBoxList = 0x720432;
    public static final int TypeOfSynchronization = 0x720434;
    public static final int BlendingOperationType = 0x720500;
    public static final int ReformattingOperationType = 0x720510;
    public static final int ReformattingThickness = 0x720512;
    public static final int ReformattingInterval = 0x720514;
    public static final int ReformattingOperationInitialViewDirection = 0x720516;
    public static final int ThreeDRenderingType = 0x720520;
    public static final int SortingOperationsSequence = 0x720600;
    public static final int SortByCategory = 0x720602;
    public static final int SortingDirection = 0x720604;
    public static final int DisplaySetPatientOrientation = 0x720700;
    public static final int VOIType = 0x720702;
    public static final int PseudoColorType = 0x720704;
    public static final int PseudoColorPaletteInstanceReferenceSequence = 0x720705;
    public static final int ShowGrayscaleInverted = 0x720706;
    public static final int ShowImageTrueSizeFlag = 0x720710;
    public static final int ShowGraphicAnnotationFlag = 0x720712;
    public static final int ShowPatientDemographicsFlag = 0x720714;
    public static final int ShowAcquisitionTechniquesFlag = 0x720716;
    public static final int DisplaySetHorizontalJustification = 0x720717;
    public static final int DisplaySetVerticalJustification = 0x720718;
    /**
     * Group 0x0074 begins at element 0x0120. As 0x0074 = 116, these values run from 116 * 65536 =
     * 7602176 upward.
     */
    public static final int ContinuationStartMeterset = 0x740120;
    public static final int ContinuationEndMeterset = 0x740121;
    public static final int ProcedureStepState = 0x741000;
    public static final int ProcedureStepProgressInformationSequence = 0x741002;
    public static final int ProcedureStepProgress = 0x741004;
    public static final int ProcedureStepProgressDescription = 0x741006;
    public static final int ProcedureStepCommunicationsURISequence = 0x741008;
    public static final int ContactURI = 0x74100a;
    public static final int ContactDisplayName = 0x74100c;
    public static final int ProcedureStepDiscontinuationReasonCodeSequence = 0x74100e;
    public static final int BeamTaskSequence = 0x741020;
    public static final int BeamTaskType = 0x741022;
    /**
     * BeamOrderIndexTrial is 0x741024, while BeamOrderIndex further down is 0x741324. The retired
     * and current forms differ by 0x300 = 768 in the element.
     */
    @Deprecated public static final int BeamOrderIndexTrial = 0x741024;
    // BeamOrderIndexTrial has been retired.
    public static final int AutosequenceFlag = 0x741025;
    public static final int TableTopVerticalAdjustedPosition = 0x741026;
    public static final int TableTopLongitudinalAdjustedPosition = 0x741027;
    public static final int TableTopLateralAdjustedPosition = 0x741028;
    public static final int PatientSupportAdjustedAngle = 0x74102a;
    public static final int TableTopEccentricAdjustedAngle = 0x74102b;
    public static final int TableTopPitchAdjustedAngle = 0x74102c;
    public static final int TableTopRollAdjustedAngle = 0x74102d;
    public static final int DeliveryVerificationImageSequence = 0x741030;
    public static final int VerificationImageTiming = 0x741032;
    public static final int DoubleExposureFlag = 0x741034;
    public static final int DoubleExposureOrdering = 0x741036;
    /**
     * The DoubleExposure Trial entries at 0x1038 and 0x103A have current forms at 0x1338 and
     * 0x133A, another offset of 0x300 that also holds for BeamOrderIndex. These are the only such
     * pairs in this group.
     */
    @Deprecated public static final int DoubleExposureMetersetTrial = 0x741038;
    // DoubleExposureMetersetTrial has been retired and this tag should no longer be used.
    @Deprecated public static final int DoubleExposureFieldDeltaTrial = 0x74103a;
    // DoubleExposureFieldDeltaTrial has been retired and this tag should no longer be used.
    public static final int RelatedReferenceRTImageSequence = 0x741040;
    public static final int GeneralMachineVerificationSequence = 0x741042;
    public static final int ConventionalMachineVerificationSequence = 0x741044;
    public static final int IonMachineVerificationSequence = 0x741046;
    public static final int FailedAttributesSequence = 0x741048;
    public static final int OverriddenAttributesSequence = 0x74104a;
    public static final int ConventionalControlPointVerificationSequence = 0x74104c;
    public static final int IonControlPointVerificationSequence = 0x74104e;
    public static final int AttributeOccurrenceSequence = 0x741050;
    public static final int AttributeOccurrencePointer = 0x741052;
    public static final int AttributeItemSelector = 0x741054;
    public static final int AttributeOccurrencePrivateCreator = 0x741056;
    public static final int SelectorSequencePointerItems = 0x741057;
    public static final int ScheduledProcedureStepPriority = 0x741200;
    public static final int WorklistLabel = 0x741202;
    public static final int ProcedureStepLabel = 0x741204;
    public static final int ScheduledProcessingParametersSequence = 0x741210;
    public static final int PerformedProcessingParametersSequence = 0x741212;
    public static final int UnifiedProcedureStepPerformedProcedureSequence = 0x741216;
    /**
     * RelatedProcedureStepSequence at 0x1220 and ProcedureStepRelationshipType at 0x1222 are
     * deprecated, while ReplacedProcedureStepSequence at 0x1224 just below them is current.
     */
    @Deprecated public static final int RelatedProcedureStepSequence = 0x741220;
    // RelatedProcedureStepSequence has been retired.
    @Deprecated public static final int ProcedureStepRelationshipType = 0x741222;
    // ProcedureStepRelationshipType has been retired.
    public static final int ReplacedProcedureStepSequence = 0x741224;
    public static final int DeletionLock = 0x741230;
    public static final int ReceivingAE = 0x741234;
    public static final int RequestingAE = 0x741236;
    public static final int ReasonForCancellation = 0x741238;
    public static final int SCPStatus = 0x741242;
    public static final int SubscriptionListStatus = 0x741244;
    public static final int UnifiedProcedureStepListStatus = 0x741246;
    public static final int BeamOrderIndex = 0x741324;
    public static final int DoubleExposureMeterset = 0x741338;
    public static final int DoubleExposureFieldDelta = 0x74133a;
    public static final int BrachyTaskSequence = 0x741401;
    public static final int ContinuationStartTotalReferenceAirKerma = 0x741402;
    public static final int ContinuationEndTotalReferenceAirKerma = 0x741403;
    public static final int ContinuationPulseNumber = 0x741404;
    public static final int ChannelDeliveryOrderSequence = 0x741405;
    public static final int ReferencedChannelNumber = 0x741406;
    public static final int StartCumulativeTimeWeight = 0x741407;
    public static final int EndCumulativeTimeWeight = 0x741408;
    public static final int OmittedChannelSequence = 0x741409;
    public static final int ReasonForChannelOmission = 0x74140a;
    public static final int ReasonForChannelOmissionDescription = 0x74140b;
    public static final int ChannelDeliveryOrderIndex = 0x74140c;
    public static final int ChannelDeliveryContinuationSequence = 0x74140d;
    public static final int OmittedApplicationSetupSequence = 0x74140e;
    
    /**
     * Group 0x0076 starts here. The entries use even and odd elements unevenly, 0x0001, 0x0003,
     * 0x0006, and later step by 0x10 for the component references.
     */
    public static final int ImplantAssemblyTemplateName = 0x760001;
    public static final int ImplantAssemblyTemplateIssuer = 0x760003;
    public static final int ImplantAssemblyTemplateVersion = 0x760006;
    public static final int ReplacedImplantAssemblyTemplateSequence = 0x760008;
    public static final int ImplantAssemblyTemplateType = 0x76000a;
    public static final int OriginalImplantAssemblyTemplateSequence = 0x76000c;
    public static final int DerivationImplantAssemblyTemplateSequence = 0x76000e;
    public static final int ImplantAssemblyTemplateTargetAnatomySequence = 0x760010;
    public static final int ProcedureTypeCodeSequence = 0x760020;
    public static final int SurgicalTechnique = 0x760030;
    public static final int ComponentTypesSequence = 0x760032;
    public static final int ComponentTypeCodeSequence = 0x760034;
    public static final int ExclusiveComponentType = 0x760036;
    public static final int MandatoryComponentType = 0x760038;
    public static final int ComponentSequence = 0x760040;
    public static final int ComponentID = 0x760055;
    public static final int ComponentAssemblySequence = 0x760060;
    public static final int Component1ReferencedID = 0x760070;
    public static final int Component1ReferencedMatingFeatureSetID = 0x760080;
    public static final int Component1ReferencedMatingFeatureID = 0x760090;
    public static final int Component2ReferencedID = 0x7600a0;
    public static final int Component2ReferencedMatingFeatureSetID = 0x7600b0;
    public static final int Component2ReferencedMatingFeatureID = 0x7600c0;
    
    /**
     * Group 0x0078 starts here and steps irregularly, by 0x10, 0x04, 0x02 and so on. Neighbouring
     * names have to be matched by value, since no stride holds throughout.
     */
    public static final int ImplantTemplateGroupName = 0x780001;
    public static final int ImplantTemplateGroupDescription = 0x780010;
    public static final int ImplantTemplateGroupIssuer = 0x780020;
    public static final int ImplantTemplateGroupVersion = 0x780024;
    public static final int ReplacedImplantTemplateGroupSequence = 0x780026;
    public static final int ImplantTemplateGroupTargetAnatomySequence = 0x780028;
    public static final int ImplantTemplateGroupMembersSequence = 0x78002a;
    public static final int ImplantTemplateGroupMemberID = 0x78002e;
    public static final int ThreeDImplantTemplateGroupMemberMatchingPoint = 0x780050;
    public static final int ThreeDImplantTemplateGroupMemberMatchingAxes = 0x780060;
    public static final int ImplantTemplateGroupMemberMatching2DCoordinatesSequence = 0x780070;
    public static final int TwoDImplantTemplateGroupMemberMatchingPoint = 0x780090;
    public static final int TwoDImplantTemplateGroupMemberMatchingAxes = 0x7800a0;
    public static final int ImplantTemplateGroupVariationDimensionSequence = 0x7800b0;
    public static final int ImplantTemplateGroupVariationDimensionName = 0x7800b2;
    public static final int ImplantTemplateGroupVariationDimensionRankSequence = 0x7800b4;
    public static final int ReferencedImplantTemplateGroupMemberID = 0x7800b6;
    public static final int ImplantTemplateGroupVariationDimensionRank = 0x7800b8;
    
    /**
     * Group 0x0080 starts here with consecutive elements 0x0001 to 0x0009, then continues at
     * 0x0010 to 0x0013.
     */
    public static final int SurfaceScanAcquisitionTypeCodeSequence = 0x800001;
    public static final int SurfaceScanModeCodeSequence = 0x800002;
    public static final int RegistrationMethodCodeSequence = 0x800003;
    public static final int ShotDurationTime = 0x800004;
    public static final int ShotOffsetTime = 0x800005;
    public static final int SurfacePointPresentationValueData = 0x800006;
    public static final int SurfacePointColorCIELabValueData = 0x800007;
    public static final int UVMappingSequence = 0x800008;
    public static final int TextureLabel = 0x800009;
    public static final int UValueData = 0x800010;
    public static final int VValueData = 0x800011;
    public static final int ReferencedTextureSequence = 0x800012;
    public static final int ReferencedSurfaceDataSequence = 0x800013;
    
    /**
     * Group 0x0082 starts here and runs to 0x0038, with gaps at 0x0002, 0x0009, 0x000B and others.
     */
    public static final int AssessmentSummary = 0x820001;
    public static final int AssessmentSummaryDescription = 0x820003;
    public static final int AssessedSOPInstanceSequence = 0x820004;
    public static final int ReferencedComparisonSOPInstanceSequence = 0x820005;
    public static final int NumberOfAssessmentObservations = 0x820006;
    public static final int AssessmentObservationsSequence = 0x820007;
    public static final int ObservationSignificance = 0x820008;
    public static final int ObservationDescription = 0x82000a;
    public static final int StructuredConstraintObservationSequence = 0x82000c;
    public static final int AssessedAttributeValueSequence = 0x820010;
    public static final int AssessmentSetID = 0x820016;
    public static final int AssessmentRequesterSequence = 0x820017;
    public static final int SelectorAttributeName = 0x820018;
    public static final int SelectorAttributeKeyword = 0x820019;
    public static final int AssessmentTypeCodeSequence = 0x820021;
    public static final int ObservationBasisCodeSequence = 0x820022;
    public static final int AssessmentLabel = 0x820023;
    public static final int ConstraintType = 0x820032;
    public static final int SpecificationSelectionGuidance = 0x820033;
    public static final int ConstraintValueSequence = 0x820034;
    public static final int RecommendedDefaultValueSequence = 0x820035;
    public static final int ConstraintViolationSignificance = 0x820036;
    public static final int ConstraintViolationCondition = 0x820037;
    public static final int ModifiableConstraintFlag = 0x820038;
    public static final int StorageMediaFileSetID = 0x880130;
    public static final int StorageMediaFileSetUID = 0x880140;
    public static final int IconImageSequence = 0x880200;
    @Deprecated public static final int TopicTitle = 0x880904;
    // TopicTitle has been retired.
    @Deprecated public static final int TopicSubject = 0x880906;
    // TopicSubject has been retired.
    @Deprecated public static final int TopicAuthor = 0x880910;
    // TopicAuthor has been retired.
    @Deprecated public static final int TopicKeywords = 0x880912;
    // TopicKeywords has been retired.
    public static final int SOPInstanceStatus = 0x1000410;
    public static final int SOPAuthorizationDateTime = 0x1000420;
    public static final int SOPAuthorizationComment = 0x1000424;
    public static final int AuthorizationEquipmentCertificationNumber = 0x1000426;
    /**
     * 0x4000005 is 0x04000005: group 0x0400, element 0x0005. Reading it as group 0x4000 would be a
     * different range, the one holding Arbitrary at 0x40000010 further down.
     */
    public static final int MACIDNumber = 0x4000005;
    public static final int MACCalculationTransferSyntaxUID = 0x4000010;
    public static final int MACAlgorithm = 0x4000015;
    public static final int DataElementsSigned = 0x4000020;
    public static final int DigitalSignatureUID = 0x4000100;
    public static final int DigitalSignatureDateTime = 0x4000105;
    public static final int CertificateType = 0x4000110;
    public static final int CertificateOfSigner = 0x4000115;
    public static final int Signature = 0x4000120;
    public static final int CertifiedTimestampType = 0x4000305;
    public static final int CertifiedTimestamp = 0x4000310;
    public static final int DigitalSignaturePurposeCodeSequence = 0x4000401;
    public static final int ReferencedDigitalSignatureSequence = 0x4000402;
    public static final int ReferencedSOPInstanceMACSequence = 0x4000403;
    public static final int MAC = 0x4000404;
    public static final int EncryptedAttributesSequence = 0x4000500;
    public static final int EncryptedContentTransferSyntaxUID = 0x4000510;
    public static final int EncryptedContent = 0x4000520;
    public static final int ModifiedAttributesSequence = 0x4000550;
    public static final int OriginalAttributesSequence = 0x4000561;
    public static final int AttributeModificationDateTime = 0x4000562;
    public static final int ModifyingSystem = 0x4000563;
    public static final int SourceOfPreviousValues = 0x4000564;
    public static final int ReasonForTheAttributeModification = 0x4000565;
    /**
     * Group 0x2000 starts here. 0x20000010 = 8192 * 65536 + 16 = 536870928, still positive, since
     * 0x2000 is below 0x8000.
     */
    public static final int NumberOfCopies = 0x20000010;
    public static final int PrinterConfigurationSequence = 0x2000001e;
    public static final int PrintPriority = 0x20000020;
    public static final int MediumType = 0x20000030;
    public static final int FilmDestination = 0x20000040;
    public static final int FilmSessionLabel = 0x20000050;
    public static final int MemoryAllocation = 0x20000060;
    public static final int MaximumMemoryAllocation = 0x20000061;
    /**
     * The retired print flags at 0x0062 to 0x006A each carry an annotation and an extra line
     * comment. The comments add nothing to the compiled result; the annotation alone causes
     * warnings.
     */
    @Deprecated public static final int ColorImagePrintingFlag = 0x20000062;
    // ColorImagePrintingFlag has been retired.
    @Deprecated public static final int CollationFlag = 0x20000063;
    // CollationFlag has been retired.
    @Deprecated public static final int AnnotationFlag = 0x20000065;
    // AnnotationFlag has been retired.
    @Deprecated public static final int ImageOverlayFlag = 0x20000067;
    // ImageOverlayFlag has been retired.
    @Deprecated public static final int PresentationLUTFlag = 0x20000069;
    // PresentationLUTFlag has been retired.
    @Deprecated public static final int ImageBoxPresentationLUTFlag = 0x2000006a;
    // ImageBoxPresentationLUTFlag has been retired.
    public static final int MemoryBitDepth = 0x200000a0;
    /**
     * The next entry switches to decimal expressions. (8192 << 16) + 162 is 0x20000000 + 0xA2 =
     * 0x200000A2, one above PrintingBitDepth at 0x200000A1, so the shift-and-add form continues
     * the same numbering.
     */
    public static final int PrintingBitDepth = 0x200000a1;

/**
 * DICOM tag constants: group number in the high 16 bits, element number in the low 16 bits.
 */

    // (2000,00A2)
    public static final int MediaInstalledSequence = (8192 << 16) + 162;

    // (2000,00A4)
    public static final int OtherMediaAvailableSequence = (8192 << 16) + 164;

    // (2000,00A8)
    public static final int SupportedImageDisplayFormatsSequence = (8192 << 16) + 168;

    // (2000,0500)
    public static final int ReferencedFilmBoxSequence = (8192 << 16) + 1280;

    // (2000,0510)
    @Deprecated
    public static final int ReferencedStoredPrintSequence = (8192 << 16) + 1296;

    // (2010,0010)
    public static final int ImageDisplayFormat = (8208 << 16) + 16;

    // (2010,0030)
    public static final int AnnotationDisplayFormatID = (8208 << 16) + 48;

    // (2010,0040)
    public static final int FilmOrientation = (8208 << 16) + 64;

    // (2010,0050)
    public static final int FilmSizeID = (8208 << 16) + 80;

    // (2010,0052)
    public static final int PrinterResolutionID = (8208 << 16) + 82;

    // (2010,0054)
    public static final int DefaultPrinterResolutionID = (8208 << 16) + 84;

    // (2010,0060)
    public static final int MagnificationType = (8208 << 16) + 96;

    // (2010,0080)
    public static final int SmoothingType = (8208 << 16) + 128;

    // (2010,00A6)
    public static final int DefaultMagnificationType = (8208 << 16) + 166;

    // (2010,00A7)
    public static final int OtherMagnificationTypesAvailable = (8208 << 16) + 167;

    // (2010,00A8)
    public static final int DefaultSmoothingType = (8208 << 16) + 168;

    // (2010,00A9)
    public static final int OtherSmoothingTypesAvailable = (8208 << 16) + 169;

    // (2010,0100)
    public static final int BorderDensity = (8208 << 16) + 256;

    // (2010,0110)
    public static final int EmptyImageDensity = (8208 << 16) + 272;

    // (2010,0120)
    public static final int MinDensity = (8208 << 16) + 288;

    // (2010,0130)
    public static final int MaxDensity = (8208 << 16) + 304;

    // (2010,0140)
    public static final int Trim = (8208 << 16) + 320;

    // (2010,0150)
    public static final int ConfigurationInformation = (8208 << 16) + 336;

    // (2010,0152)
    public static final int ConfigurationInformationDescription = (8208 << 16) + 338;

    // (2010,0154)
    public static final int MaximumCollatedFilms = (8208 << 16) + 340;

    // (2010,015E)
    public static final int Illumination = (8208 << 16) + 350;

    // (2010,0160)
    public static final int ReflectedAmbientLight = (8208 << 16) + 352;

    // (2010,0376)
    public static final int PrinterPixelSpacing = (8208 << 16) + 886;

    // (2010,0500)
    public static final int ReferencedFilmSessionSequence = (8208 << 16) + 1280;

    // (2010,0510)
    public static final int ReferencedImageBoxSequence = (8208 << 16) + 1296;

    // (2010,0520)
    public static final int ReferencedBasicAnnotationBoxSequence = (8208 << 16) + 1312;

    // (2020,0010)
    public static final int ImageBoxPosition = (8224 << 16) + 16;

    // (2020,0020)
    public static final int Polarity = (8224 << 16) + 32;

    // (2020,0030)
    public static final int RequestedImageSize = (8224 << 16) + 48;

    // (2020,0040)
    public static final int RequestedDecimateCropBehavior = (8224 << 16) + 64;

    // (2020,0050)
    public static final int RequestedResolutionID = (8224 << 16) + 80;

    // (2020,00A0)
    public static final int RequestedImageSizeFlag = (8224 << 16) + 160;

    // (2020,00A2)
    public static final int DecimateCropResult = (8224 << 16) + 162;

    // (2020,0110)
    public static final int BasicGrayscaleImageSequence = (8224 << 16) + 272;

    // (2020,0111)
    public static final int BasicColorImageSequence = (8224 << 16) + 273;

    // (2020,0130)
    @Deprecated
    public static final int ReferencedImageOverlayBoxSequence = (8224 << 16) + 304;

    // (2020,0140)
    @Deprecated
    public static final int ReferencedVOILUTBoxSequence = (8224 << 16) + 320;

    // (2030,0010)
    public static final int AnnotationPosition = (8240 << 16) + 16;

    // (2030,0020)
    public static final int TextString = (8240 << 16) + 32;

    // (2040,0010)
    @Deprecated
    public static final int ReferencedOverlayPlaneSequence = (8256 << 16) + 16;

    // (2040,0011)
    @Deprecated
    public static final int ReferencedOverlayPlaneGroups = (8256 << 16) + 17;

    // (2040,0020)
    @Deprecated
    public static final int OverlayPixelDataSequence = (8256 << 16) + 32;

    // (2040,0060)
    @Deprecated
    public static final int OverlayMagnificationType = (8256 << 16) + 96;

    // (2040,0070)
    @Deprecated
    public static final int OverlaySmoothingType = (8256 << 16) + 112;

    // (2040,0072)
    @Deprecated
    public static final int OverlayOrImageMagnification = (8256 << 16) + 114;

    // (2040,0074)
    @Deprecated
    public static final int MagnifyToNumberOfColumns = (8256 << 16) + 116;

    // (2040,0080)
    @Deprecated
    public static final int OverlayForegroundDensity = (8256 << 16) + 128;

    // (2040,0082)
    @Deprecated
    public static final int OverlayBackgroundDensity = (8256 << 16) + 130;

    // (2040,0090)
    @Deprecated
    public static final int OverlayMode = (8256 << 16) + 144;

    // (2040,0100)
    @Deprecated
    public static final int ThresholdDensity = (8256 << 16) + 256;

    // (2040,0500)
    @Deprecated
    public static final int ReferencedImageBoxSequenceRetired = (8256 << 16) + 1280;

    // (2050,0010)
    public static final int PresentationLUTSequence = (8272 << 16) + 16;

    // (2050,0020)
    public static final int PresentationLUTShape = (8272 << 16) + 32;

    // (2050,0500)
    public static final int ReferencedPresentationLUTSequence = (8272 << 16) + 1280;

    // (2100,0010)
    @Deprecated
    public static final int PrintJobID = (8448 << 16) + 16;

    // (2100,0020)
    public static final int ExecutionStatus = (8448 << 16) + 32;

    // (2100,0030)
    public static final int ExecutionStatusInfo = (8448 << 16) + 48;

    // (2100,0040)
    public static final int CreationDate = (8448 << 16) + 64;

    // (2100,0050)
    public static final int CreationTime = (8448 << 16) + 80;

    // (2100,0070)
    public static final int Originator = (8448 << 16) + 112;

    // (2100,0140)
    public static final int DestinationAE = (8448 << 16) + 320;

    // (2100,0160)
    public static final int OwnerID = (8448 << 16) + 352;

    // (2100,0170)
    public static final int NumberOfFilms = (8448 << 16) + 368;

    // (2100,0500)
    @Deprecated
    public static final int ReferencedPrintJobSequencePullStoredPrint = (8448 << 16) + 1280;

    // (2110,0010)
    public static final int PrinterStatus = (8464 << 16) + 16;

    // (2110,0020)
    public static final int PrinterStatusInfo = (8464 << 16) + 32;

    // (2110,0030)
    public static final int PrinterName = (8464 << 16) + 48;

    // (2110,0099)
    @Deprecated
    public static final int PrintQueueID = (8464 << 16) + 153;

    // (2120,0010)
    @Deprecated
    public static final int QueueStatus = (8480 << 16) + 16;

    // (2120,0050)
    @Deprecated
    public static final int PrintJobDescriptionSequence = (8480 << 16) + 80;

    // (2120,0070)
    @Deprecated
    public static final int ReferencedPrintJobSequence = (8480 << 16) + 112;

    // (2130,0010)
    @Deprecated
    public static final int PrintManagementCapabilitiesSequence = (8496 << 16) + 16;

    // (2130,0015)
    @Deprecated
    public static final int PrinterCharacteristicsSequence = (8496 << 16) + 21;

    // (2130,0030)
    @Deprecated
    public static final int FilmBoxContentSequence = (8496 << 16) + 48;

    // (2130,0040)
    @Deprecated
    public static final int ImageBoxContentSequence = (8496 << 16) + 64;

    // (2130,0050)
    @Deprecated
    public static final int AnnotationContentSequence = (8496 << 16) + 80;

    // (2130,0060)
    @Deprecated
    public static final int ImageOverlayBoxContentSequence = (8496 << 16) + 96;

    // (2130,0080)
    @Deprecated
    public static final int PresentationLUTContentSequence = (8496 << 16) + 128;

    // (2130,00A0)
    @Deprecated
    public static final int ProposedStudySequence = (8496 << 16) + 160;

    // (2130,00C0)
    @Deprecated
    public static final int OriginalImageSequence = (8496 << 16) + 192;

    // (2200,0001)
    public static final int LabelUsingInformationExtractedFromInstances = (8704 << 16) + 1;

    // (2200,0002)
    public static final int LabelText = (8704 << 16) + 2;

    // (2200,0003)
    public static final int LabelStyleSelection = (8704 << 16) + 3;

    // (2200,0004)
    public static final int MediaDisposition = (8704 << 16) + 4;

    // (2200,0005)
    public static final int BarcodeValue = (8704 << 16) + 5;

    // (2200,0006)
    public static final int BarcodeSymbology = (8704 << 16) + 6;

    // (2200,0007)
    public static final int AllowMediaSplitting = (8704 << 16) + 7;

    // (2200,0008)
    public static final int IncludeNonDICOMObjects = (8704 << 16) + 8;

    // (2200,0009)
    public static final int IncludeDisplayApplication = (8704 << 16) + 9;

    // (2200,000A)
    public static final int PreserveCompositeInstancesAfterMediaCreation = (8704 << 16) + 10;

    // (2200,000B)
    public static final int TotalNumberOfPiecesOfMediaCreated = (8704 << 16) + 11;

    // (2200,000C)
    public static final int RequestedMediaApplicationProfile = (8704 << 16) + 12;

    // (2200,000D)
    public static final int ReferencedStorageMediaSequence = (8704 << 16) + 13;

    // (2200,000E)
    public static final int FailureAttributes = (8704 << 16) + 14;

    // (2200,000F)
    public static final int AllowLossyCompression = (8704 << 16) + 15;

    // (2200,0020)
    public static final int RequestPriority = (8704 << 16) + 32;

    // (3002,0002)
    public static final int RTImageLabel = (12290 << 16) + 2;

    // (3002,0003)
    public static final int RTImageName = (12290 << 16) + 3;

    // (3002,0004)
    public static final int RTImageDescription = (12290 << 16) + 4;

    // (3002,000A)
    public static final int ReportedValuesOrigin = (12290 << 16) + 10;

    // (3002,000C)
    public static final int RTImagePlane = (12290 << 16) + 12;

    // (3002,000D)
    public static final int XRayImageReceptorTranslation = (12290 << 16) + 13;

    // (3002,000E)
    public static final int XRayImageReceptorAngle = (12290 << 16) + 14;

    // (3002,0010)
    public static final int RTImageOrientation = (12290 << 16) + 16;

    // (3002,0011)
    public static final int ImagePlanePixelSpacing = (12290 << 16) + 17;

    // (3002,0012)
    public static final int RTImagePosition = (12290 << 16) + 18;

    // (3002,0020)
    public static final int RadiationMachineName = (12290 << 16) + 32;

    // (3002,0022)
    public static final int RadiationMachineSAD = (12290 << 16) + 34;

    // (3002,0024)
    public static final int RadiationMachineSSD = (12290 << 16) + 36;

    // (3002,0026)
    public static final int RTImageSID = (12290 << 16) + 38;

    // (3002,0028)
    public static final int SourceToReferenceObjectDistance = (12290 << 16) + 40;

    // (3002,0029)
    public static final int FractionNumber = (12290 << 16) + 41;

    // (3002,0030)
    public static final int ExposureSequence = (12290 << 16) + 48;

    // (3002,0032)
    public static final int MetersetExposure = (12290 << 16) + 50;

    // (3002,0034)
    public static final int DiaphragmPosition = (12290 << 16) + 52;

    // (3002,0040)
    public static final int FluenceMapSequence = (12290 << 16) + 64;

    // (3002,0041)
    public static final int FluenceDataSource = (12290 << 16) + 65;

    // (3002,0042)
    public static final int FluenceDataScale = (12290 << 16) + 66;

    // (3002,0050)
    public static final int PrimaryFluenceModeSequence = (12290 << 16) + 80;

    // (3002,0051)
    public static final int FluenceMode = (12290 << 16) + 81;

    // (3002,0052)
    public static final int FluenceModeID = (12290 << 16) + 82;

    // (3004,0001)
    public static final int DVHType = (12292 << 16) + 1;

    // (3004,0002)
    public static final int DoseUnits = (12292 << 16) + 2;

    // (3004,0004)
    public static final int DoseType = (12292 << 16) + 4;

    // (3004,0005)
    public static final int SpatialTransformOfDose = (12292 << 16) + 5;

    // (3004,0006)
    public static final int DoseComment = (12292 << 16) + 6;

    // (3004,0008)
    public static final int NormalizationPoint = (12292 << 16) + 8;

    // (3004,000A)
    public static final int DoseSummationType = (12292 << 16) + 10;

    // (3004,000C)
    public static final int GridFrameOffsetVector = (12292 << 16) + 12;

    // (3004,000E)
    public static final int DoseGridScaling = (12292 << 16) + 14;

    // (3004,0010)
    public static final int RTDoseROISequence = (12292 << 16) + 16;

    // (3004,0012)
    public static final int DoseValue = (12292 << 16) + 18;

    // (3004,0014)
    public static final int TissueHeterogeneityCorrection = (12292 << 16) + 20;

    // (3004,0040)
    public static final int DVHNormalizationPoint = (12292 << 16) + 64;

    // (3004,0042)
    public static final int DVHNormalizationDoseValue = (12292 << 16) + 66;

    // (3004,0050)
    public static final int DVHSequence = (12292 << 16) + 80;

    // (3004,0052)
    public static final int DVHDoseScaling = (12292 << 16) + 82;

    // (3004,0054)
    public static final int DVHVolumeUnits = (12292 << 16) + 84;

    // (3004,0056)
    public static final int DVHNumberOfBins = (12292 << 16) + 86;

    // (3004,0058)
    public static final int DVHData = (12292 << 16) + 88;

    // (3004,0060)
    public static final int DVHReferencedROISequence = (12292 << 16) + 96;

    // (3004,0062)
    public static final int DVHROIContributionType = (12292 << 16) + 98;

    // (3004,0070)
    public static final int DVHMinimumDose = (12292 << 16) + 112;

    // (3004,0072)
    public static final int DVHMaximumDose = (12292 << 16) + 114;

    // (3004,0074)
    public static final int DVHMeanDose = (12292 << 16) + 116;

    // (3006,0002)
    public static final int StructureSetLabel = (12294 << 16) + 2;

    // (3006,0004)
    public static final int StructureSetName = (12294 << 16) + 4;

    // (3006,0006)
    public static final int StructureSetDescription = (12294 << 16) + 6;

    // (3006,0008)
    public static final int StructureSetDate = (12294 << 16) + 8;

    // (3006,0009)
    public static final int StructureSetTime = (12294 << 16) + 9;

    // (3006,0010)
    public static final int ReferencedFrameOfReferenceSequence = (12294 << 16) + 16;

    // (3006,0012)
    public static final int RTReferencedStudySequence = (12294 << 16) + 18;

    // (3006,0014)
    public static final int RTReferencedSeriesSequence = (12294 << 16) + 20;

    // (3006,0016)
    public static final int ContourImageSequence = (12294 << 16) + 22;

    // (3006,0018)
    public static final int PredecessorStructureSetSequence = (12294 << 16) + 24;

    // (3006,0020)
    public static final int StructureSetROISequence = (12294 << 16) + 32;

    // (3006,0022)
    public static final int ROINumber = (12294 << 16) + 34;

    // (3006,0024)
    public static final int ReferencedFrameOfReferenceUID = (12294 << 16) + 36;

    // (3006,0026)
    public static final int ROIName = (12294 << 16) + 38;

    // (3006,0028)
    public static final int ROIDescription = (12294 << 16) + 40;

    // (3006,002A)
    public static final int ROIDisplayColor = (12294 << 16) + 42;

    // (3006,002C)
    public static final int ROIVolume = (12294 << 16) + 44;

    // (3006,0030)
    public static final int RTRelatedROISequence = (12294 << 16) + 48;

    // (3006,0033)
    public static final int RTROIRelationship = (12294 << 16) + 51;

    // (3006,0036)
    public static final int ROIGenerationAlgorithm = (12294 << 16) + 54;

    // (3006,0038)
    public static final int ROIGenerationDescription = (12294 << 16) + 56;

    // (3006,0039)
    public static final int ROIContourSequence = (12294 << 16) + 57;

    // (3006,0040)
    public static final int ContourSequence = (12294 << 16) + 64;

    // (3006,0042)
    public static final int ContourGeometricType = (12294 << 16) + 66;

    // (3006,0044)
    public static final int ContourSlabThickness = (12294 << 16) + 68;

    // (3006,0045)
    public static final int ContourOffsetVector = (12294 << 16) + 69;

    // (3006,0046)
    public static final int NumberOfContourPoints = (12294 << 16) + 70;

    // (3006,0048)
    public static final int ContourNumber = (12294 << 16) + 72;

    // (3006,0049)
    public static final int AttachedContours = (12294 << 16) + 73;

    // (3006,0050)
    public static final int ContourData = (12294 << 16) + 80;

    // (3006,0080)
    public static final int RTROIObservationsSequence = (12294 << 16) + 128;

    // (3006,0082)
    public static final int ObservationNumber = (12294 << 16) + 130;

    // (3006,0084)
    public static final int ReferencedROINumber = (12294 << 16) + 132;

    // (3006,0085)
    public static final int ROIObservationLabel = (12294 << 16) + 133;

    // (3006,0086)
    public static final int RTROIIdentificationCodeSequence = (12294 << 16) + 134;

    // (3006,0088)
    public static final int ROIObservationDescription = (12294 << 16) + 136;

    // (3006,00A0)
    public static final int RelatedRTROIObservationsSequence = (12294 << 16) + 160;

    // (3006,00A4)
    public static final int RTROIInterpretedType = (12294 << 16) + 164;

    // (3006,00A6)
    public static final int ROIInterpreter = (12294 << 16) + 166;

    // (3006,00B0)
    public static final int ROIPhysicalPropertiesSequence = (12294 << 16) + 176;

    // (3006,00B2)
    public static final int ROIPhysicalProperty = (12294 << 16) + 178;

    // (3006,00B4)
    public static final int ROIPhysicalPropertyValue = (12294 << 16) + 180;

    // (3006,00B6)
    public static final int ROIElementalCompositionSequence = (12294 << 16) + 182;

    // (3006,00B7)
    public static final int ROIElementalCompositionAtomicNumber = (12294 << 16) + 183;

    // (3006,00B8)
    public static final int ROIElementalCompositionAtomicMassFraction = (12294 << 16) + 184;

    // (3006,00b9)
    @Deprecated
    public static final int AdditionalRTROIIdentificationCodeSequence = (12294 << 16) + 185;

    // (3006,00C0)
    @Deprecated
    public static final int FrameOfReferenceRelationshipSequence = (12294 << 16) + 192;

    // (3006,00C2)
    @Deprecated
    public static final int RelatedFrameOfReferenceUID = (12294 << 16) + 194;

    // (3006,00C4)
    @Deprecated
    public static final int FrameOfReferenceTransformationType = (12294 << 16) + 196;

    // (3006,00C6)
    public static final int FrameOfReferenceTransformationMatrix = (12294 << 16) + 198;

    // (3006,00C8)
    public static final int FrameOfReferenceTransformationComment = (12294 << 16) + 200;

    // (3008,0010)
    public static final int MeasuredDoseReferenceSequence = (12296 << 16) + 16;

    // (3008,0012)
    public static final int MeasuredDoseDescription = (12296 << 16) + 18;

    // (3008,0014)
    public static final int MeasuredDoseType = (12296 << 16) + 20;

    // (3008,0016)
    public static final int MeasuredDoseValue = (12296 << 16) + 22;

    // (3008,0020)
    public static final int TreatmentSessionBeamSequence = (12296 << 16) + 32;

    // (3008,0021)
    public static final int TreatmentSessionIonBeamSequence = (12296 << 16) + 33;

    // (3008,0022)
    public static final int CurrentFractionNumber = (12296 << 16) + 34;

    // (3008,0024)
    public static final int TreatmentControlPointDate = (12296 << 16) + 36;

    // (3008,0025)
    public static final int TreatmentControlPointTime = (12296 << 16) + 37;

    // (3008,002A)
    public static final int TreatmentTerminationStatus = (12296 << 16) + 42;

    // (3008,002B)
    public static final int TreatmentTerminationCode = (12296 << 16) + 43;

    // (3008,002C)
    public static final int TreatmentVerificationStatus = (12296 << 16) + 44;

    // (3008,0030)
    public static final int ReferencedTreatmentRecordSequence = (12296 << 16) + 48;

    // (3008,0032)
    public static final int SpecifiedPrimaryMeterset = (12296 << 16) + 50;

    // (3008,0033)
    public static final int SpecifiedSecondaryMeterset = (12296 << 16) + 51;

    // (3008,0036)
    public static final int DeliveredPrimaryMeterset = (12296 << 16) + 54;

    // (3008,0037)
    public static final int DeliveredSecondaryMeterset = (12296 << 16) + 55;

    // (3008,003A)
    public static final int SpecifiedTreatmentTime = (12296 << 16) + 58;

    // (3008,003B)
    public static final int DeliveredTreatmentTime = (12296 << 16) + 59;

    // (3008,0040)
    public static final int ControlPointDeliverySequence = (12296 << 16) + 64;

    // (3008,0041)
    public static final int IonControlPointDeliverySequence = (12296 << 16) + 65;

    // (3008,0042)
    public static final int SpecifiedMeterset = (12296 << 16) + 66;

    // (3008,0044)
    public static final int DeliveredMeterset = (12296 << 16) + 68;

    // (3008,0045)
    public static final int MetersetRateSet = (12296 << 16) + 69;

    // (3008,0046)
    public static final int MetersetRateDelivered = (12296 << 16) + 70;

    // (3008,0047)
    public static final int ScanSpotMetersetsDelivered = (12296 << 16) + 71;

    // (3008,0048)
    public static final int DoseRateDelivered = (12296 << 16) + 72;

    // (3008,0050)
    public static final int TreatmentSummaryCalculatedDoseReferenceSequence = (12296 << 16) + 80;

    // (3008,0052)
    public static final int CumulativeDoseToDoseReference = (12296 << 16) + 82;

    // (3008,0054)
    public static final int FirstTreatmentDate = (12296 << 16) + 84;

    // (3008,0056)
    public static final int MostRecentTreatmentDate = (12296 << 16) + 86;

    // (3008,005A)
    public static final int NumberOfFractionsDelivered = (12296 << 16) + 90;

    // (3008,0060)
    public static final int OverrideSequence = (12296 << 16) + 96;

    // (3008,0061)
    public static final int ParameterSequencePointer = (12296 << 16) + 97;

    // (3008,0062)
    public static final int OverrideParameterPointer = (12296 << 16) + 98;

    // (3008,0063)
    public static final int ParameterItemIndex = (12296 << 16) + 99;

    // (3008,0064)
    public static final int MeasuredDoseReferenceNumber = (12296 << 16) + 100;

    // (3008,0065)
    public static final int ParameterPointer = (12296 << 16) + 101;

    // (3008,0066)
    public static final int OverrideReason = (12296 << 16) + 102;

    // (3008,0067)
    public static final int ParameterValueNumber = (12296 << 16) + 103;

    // (3008,0068)
    public static final int CorrectedParameterSequence = (12296 << 16) + 104;

    // (3008,006A)
    public static final int CorrectionValue = (12296 << 16) + 106;

    // (3008,0070)
    public static final int CalculatedDoseReferenceSequence = (12296 << 16) + 112;

    // (3008,0072)
    public static final int CalculatedDoseReferenceNumber = (12296 << 16) + 114;

    // (3008,0074)
    public static final int CalculatedDoseReferenceDescription = (12296 << 16) + 116;

    // (3008,0076)
    public static final int CalculatedDoseReferenceDoseValue = (12296 << 16) + 118;

    // (3008,0078)
    public static final int StartMeterset = (12296 << 16) + 120;

    // (3008,007A)
    public static final int EndMeterset = (12296 << 16) + 122;

    // (3008,0080)
    public static final int ReferencedMeasuredDoseReferenceSequence = (12296 << 16) + 128;

    // (3008,0082)
    public static final int ReferencedMeasuredDoseReferenceNumber = (12296 << 16) + 130;

    // (3008,0090)
    public static final int ReferencedCalculatedDoseReferenceSequence = (12296 << 16) + 144;

    // (3008,0092)
    public static final int ReferencedCalculatedDoseReferenceNumber = (12296 << 16) + 146;

    // (3008,00A0)
    public static final int BeamLimitingDeviceLeafPairsSequence = (12296 << 16) + 160;

    // (3008,00B0)
    public static final int RecordedWedgeSequence = (12296 << 16) + 176;

    // (3008,00C0)
    public static final int RecordedCompensatorSequence = (12296 << 16) + 192;

    // (3008,00D0)
    public static final int RecordedBlockSequence = (12296 << 16) + 208;

    // (3008,00E0)
    public static final int TreatmentSummaryMeasuredDoseReferenceSequence = (12296 << 16) + 224;

    // (3008,00F0)
    public static final int RecordedSnoutSequence = (12296 << 16) + 240;

    // (3008,00F2)
    public static final int RecordedRangeShifterSequence = (12296 << 16) + 242;

    // (3008,00F4)
    public static final int RecordedLateralSpreadingDeviceSequence = (12296 << 16) + 244;

    // (3008,00F6)
    public static final int RecordedRangeModulatorSequence = (12296 << 16) + 246;

    // (3008,0100)
    public static final int RecordedSourceSequence = (12296 << 16) + 256;

    // (3008,0105)
    public static final int SourceSerialNumber = (12296 << 16) + 261;

    // (3008,0110)
    public static final int TreatmentSessionApplicationSetupSequence = (12296 << 16) + 272;

    // (3008,0116)
    public static final int ApplicationSetupCheck = (12296 << 16) + 278;

    // (3008,0120)
    public static final int RecordedBrachyAccessoryDeviceSequence = (12296 << 16) + 288;

    // (3008,0122)
    public static final int ReferencedBrachyAccessoryDeviceNumber = (12296 << 16) + 290;

    // (3008,0130)
    public static final int RecordedChannelSequence = (12296 << 16) + 304;

    // (3008,0132)
    public static final int SpecifiedChannelTotalTime = (12296 << 16) + 306;

    // (3008,0134)
    public static final int DeliveredChannelTotalTime = (12296 << 16) + 308;

    // (3008,0136)
    public static final int SpecifiedNumberOfPulses = (12296 << 16) + 310;

    // (3008,0138)
    public static final int DeliveredNumberOfPulses = (12296 << 16) + 312;

    // (3008,013A)
    public static final int SpecifiedPulseRepetitionInterval = (12296 << 16) + 314;

    // (3008,013C)
    public static final int DeliveredPulseRepetitionInterval = (12296 << 16) + 316;

    // (3008,0140)
    public static final int RecordedSourceApplicatorSequence = (12296 << 16) + 320;

    // (3008,0142)
    public static final int ReferencedSourceApplicatorNumber = (12296 << 16) + 322;

    // (3008,0150)
    public static final int RecordedChannelShieldSequence = (12296 << 16) + 336;

    // (3008,0152)
    public static final int ReferencedChannelShieldNumber = (12296 << 16) + 338;

    // (3008,0160)
    public static final int BrachyControlPointDeliveredSequence = (12296 << 16) + 352;

    // (3008,0162)
    public static final int SafePositionExitDate = (12296 << 16) + 354;

    // (3008,0164)
    public static final int SafePositionExitTime = (12296 << 16) + 356;

    // (3008,0166)
    public static final int SafePositionReturnDate = (12296 << 16) + 358;

    // (3008,0168)
    public static final int SafePositionReturnTime = (12296 << 16) + 360;

    // (3008,0171)
    public static final int PulseSpecificBrachyControlPointDeliveredSequence = (12296 << 16) + 369;

    // (3008,0172)
    public static final int PulseNumber = (12296 << 16) + 370;

    // (3008,0173)
    public static final int BrachyPulseControlPointDeliveredSequence = (12296 << 16) + 371;

    // (3008,0200)
    public static final int CurrentTreatmentStatus = (12296 << 16) + 512;

    // (3008,0202)
    public static final int TreatmentStatusComment = (12296 << 16) + 514;

    // (3008,0220)
    public static final int FractionGroupSummarySequence = (12296 << 16) + 544;

    // (3008,0223)
    public static final int ReferencedFractionNumber = (12296 << 16) + 547;

    // (3008,0224)
    public static final int FractionGroupType = (12296 << 16) + 548;

    // (3008,0230)
    public static final int BeamStopperPosition = (12296 << 16) + 560;

    // (3008,0240)
    public static final int FractionStatusSummarySequence = (12296 << 16) + 576;

    // (3008,0250)
    public static final int TreatmentDate = (12296 << 16) + 592;

    // (3008,0251)
    public static final int TreatmentTime = (12296 << 16) + 593;

    // (300A,0002)
    public static final int RTPlanLabel = (12298 << 16) + 2;

    // (300A,0003)
    public static final int RTPlanName = (12298 << 16) + 3;

    // (300A,0004)
    public static final int RTPlanDescription = (12298 << 16) + 4;

    // (300A,0006)
    public static final int RTPlanDate = (12298 << 16) + 6;

    // (300A,0007)
    public static final int RTPlanTime = (12298 << 16) + 7;

    // (300A,0009)
    public static final int TreatmentProtocols = (12298 << 16) + 9;

    // (300A,000A)
    public static final int PlanIntent = (12298 << 16) + 10;

    // (300A,000B)
    public static final int TreatmentSites = (12298 << 16) + 11;

    // (300A,000C)
    public static final int RTPlanGeometry = (12298 << 16) + 12;

    // (300A,000E)
    public static final int PrescriptionDescription = (12298 << 16) + 14;

    // (300A,0010)
    public static final int DoseReferenceSequence = (12298 << 16) + 16;

    // (300A,0012)
    public static final int DoseReferenceNumber = (12298 << 16) + 18;

    // (300A,0013)
    public static final int DoseReferenceUID = (12298 << 16) + 19;

    // (300A,0014)
    public static final int DoseReferenceStructureType = (12298 << 16) + 20;

    // (300A,0015)
    public static final int NominalBeamEnergyUnit = (12298 << 16) + 21;

    // (300A,0016)
    public static final int DoseReferenceDescription = (12298 << 16) + 22;

    // (300A,0018)
    public static final int DoseReferencePointCoordinates = (12298 << 16) + 24;

    // (300A,001A)
    public static final int NominalPriorDose = (12298 << 16) + 26;

    // (300A,0020)
    public static final int DoseReferenceType = (12298 << 16) + 32;

    // (300A,0021)
    public static final int ConstraintWeight = (12298 << 16) + 33;

    // (300A,0022)
    public static final int DeliveryWarningDose = (12298 << 16) + 34;

    // (300A,0023)
    public static final int DeliveryMaximumDose = (12298 << 16) + 35;

    // (300A,0025)
    public static final int TargetMinimumDose = (12298 << 16) + 37;

    // (300A,0026)
    public static final int TargetPrescriptionDose = (12298 << 16) + 38;

    // (300A,0027)
    public static final int TargetMaximumDose = (12298 << 16) + 39;

    // (300A,0028)
    public static final int TargetUnderdoseVolumeFraction = (12298 << 16) + 40;

    // (300A,002A)
    public static final int OrganAtRiskFullVolumeDose = (12298 << 16) + 42;

    // (300A,002B)
    public static final int OrganAtRiskLimitDose = (12298 << 16) + 43;

    // (300A,002C)
    public static final int OrganAtRiskMaximumDose = (12298 << 16) + 44;

    // (300A,002D)
    public static final int OrganAtRiskOverdoseVolumeFraction = (12298 << 16) + 45;

    // (300A,0040)
    public static final int ToleranceTableSequence = (12298 << 16) + 64;

    // (300A,0042)
    public static final int ToleranceTableNumber = (12298 << 16) + 66;

    // (300A,0043)
    public static final int ToleranceTableLabel = (12298 << 16) + 67;

    // (300A,0044)
    public static final int GantryAngleTolerance = (12298 << 16) + 68;

    // (300A,0046)
    public static final int BeamLimitingDeviceAngleTolerance = (12298 << 16) + 70;

    // (300A,0048)
    public static final int BeamLimitingDeviceToleranceSequence = (12298 << 16) + 72;

    // (300A,004A)
    public static final int BeamLimitingDevicePositionTolerance = (12298 << 16) + 74;

    // (300A,004B)
    public static final int SnoutPositionTolerance = (12298 << 16) + 75;

    // (300A,004C)
    public static final int PatientSupportAngleTolerance = (12298 << 16) + 76;

    // (300A,004E)
    public static final int TableTopEccentricAngleTolerance = (12298 << 16) + 78;

    // (300A,004F)
    public static final int TableTopPitchAngleTolerance = (12298 << 16) + 79;

    // (300A,0050)
    public static final int TableTopRollAngleTolerance = (12298 << 16) + 80;

    // (300A,0051)
    public static final int TableTopVerticalPositionTolerance = (12298 << 16) + 81;

    // (300A,0052)
    public static final int TableTopLongitudinalPositionTolerance = (12298 << 16) + 82;

    // (300A,0053)
    public static final int TableTopLateralPositionTolerance = (12298 << 16) + 83;

    // (300A,0055)
    public static final int RTPlanRelationship = (12298 << 16) + 85;

    // (300A,0070)
    public static final int FractionGroupSequence = (12298 << 16) + 112;

    // (300A,0071)
    public static final int FractionGroupNumber = (12298 << 16) + 113;

    // (300A,0072)
    public static final int FractionGroupDescription = (12298 << 16) + 114;

    // (300A,0078)
    public static final int NumberOfFractionsPlanned = (12298 << 16) + 120;

    // (300A,0079)
    public static final int NumberOfFractionPatternDigitsPerDay = (12298 << 16) + 121;

    // (300A,007A)
    public static final int RepeatFractionCycleLength = (12298 << 16) + 122;

    // (300A,007B)
    public static final int FractionPattern = (12298 << 16) + 123;

    // (300A,0080)
    public static final int NumberOfBeams = (12298 << 16) + 128;

    // (300A,0082)
    public static final int BeamDoseSpecificationPoint = (12298 << 16) + 130;

    // (300A,0083)
    public static final int ReferencedDoseReferenceUID = (12298 << 16) + 131;

    // (300A,0084)
    public static final int BeamDose = (12298 << 16) + 132;

    // (300A,0086)
    public static final int BeamMeterset = (12298 << 16) + 134;

    // (300A,0088)
    @Deprecated
    public static final int BeamDosePointDepth = (12298 << 16) + 136;

    // (300A,0089)
    @Deprecated
    public static final int BeamDosePointEquivalentDepth = (12298 << 16) + 137;

    // (300A,008A)
    @Deprecated
    public static final int BeamDosePointSSD = (12298 << 16) + 138;

    // (300A,008B)
    public static final int BeamDoseMeaning = (12298 << 16) + 139;

    // (300A,008C)
    public static final int BeamDoseVerificationControlPointSequence = (12298 << 16) + 140;

    // (300A,008D)
    public static final int AverageBeamDosePointDepth = (12298 << 16) + 141;

    // (300A,008E)
    public static final int AverageBeamDosePointEquivalentDepth = (12298 << 16) + 142;

    // (300A,008F)
    public static final int AverageBeamDosePointSSD = (12298 << 16) + 143;

    // (300A,0090)
    public static final int BeamDoseType = (12298 << 16) + 144;

    // (300A,0091)
    public static final int AlternateBeamDose = (12298 << 16) + 145;

    // (300A,0092)
    public static final int AlternateBeamDoseType = (12298 << 16) + 146;

    // (300A,00A0)
    public static final int NumberOfBrachyApplicationSetups = (12298 << 16) + 160;

    // (300A,00A2)
    public static final int BrachyApplicationSetupDoseSpecificationPoint = (12298 << 16) + 162;

    // (300A,00A4)
    public static final int BrachyApplicationSetupDose = (12298 << 16) + 164;

    // (300A,00B0)
    public static final int BeamSequence = (12298 << 16) + 176;

    // (300A,00B2)
    public static final int TreatmentMachineName = (12298 << 16) + 178;

    // (300A,00B3)
    public static final int PrimaryDosimeterUnit = (12298 << 16) + 179;

    // (300A,00B4)
    public static final int SourceAxisDistance = (12298 << 16) + 180;

    // (300A,00B6)
    public static final int BeamLimitingDeviceSequence = (12298 << 16) + 182;

    // (300A,00B8)
    public static final int RTBeamLimitingDeviceType = (12298 << 16) + 184;

    // (300A,00BA)
    public static final int SourceToBeamLimitingDeviceDistance = (12298 << 16) + 186;

    // (300A,00BB)
    public static final int IsocenterToBeamLimitingDeviceDistance = (12298 << 16) + 187;

    // (300A,00BC)
    public static final int NumberOfLeafJawPairs = (12298 << 16) + 188;

    // (300A,00BE)
    public static final int LeafPositionBoundaries = (12298 << 16) + 190;

    // (300A,00C0)
    public static final int BeamNumber = (12298 << 16) + 192;

    // (300A,00C2)
    public static final int BeamName = (12298 << 16) + 194;

    // (300A,00C3)
    public static final int BeamDescription = (12298 << 16) + 195;

    // (300A,00C4)
    public static final int BeamType = (12298 << 16) + 196;

    // (300A,00C5)
    public static final int BeamDeliveryDurationLimit = (12298 << 16) + 197;

    // (300A,00C6)
    public static final int RadiationType = (12298 << 16) + 198;

    // (300A,00C7)
    public static final int HighDoseTechniqueType = (12298 << 16) + 199;

    // (300A,00C8)
    public static final int ReferenceImageNumber = (12298 << 16) + 200;

    // (300A,00CA)
    public static final int PlannedVerificationImageSequence = (12298 << 16) + 202;

    // (300A,00CC)
    public static final int ImagingDeviceSpecificAcquisitionParameters = (12298 << 16) + 204;

    // (300A,00CE)
    public static final int TreatmentDeliveryType = (12298 << 16) + 206;

    // (300A,00D0)
    public static final int NumberOfWedges = (12298 << 16) + 208;

    // (300A,00D1)
    public static final int WedgeSequence = (12298 << 16) + 209;

    // (300A,00D2)
    public static final int WedgeNumber = (12298 << 16) + 210;

    // (300A,00D3)
    public static final int WedgeType = (12298 << 16) + 211;

    // (300A,00D4)
    public static final int WedgeID = (12298 << 16) + 212;

    // (300A,00D5)
    public static final int WedgeAngle = (12298 << 16) + 213;

    // (300A,00D6)
    public static final int WedgeFactor = (12298 << 16) + 214;

    // (300A,00D7)
    public static final int TotalWedgeTrayWaterEquivalentThickness = (12298 << 16) + 215;

    // (300A,00D8)
    public static final int WedgeOrientation = (12298 << 16) + 216;

    // (300A,00D9)
    public static final int IsocenterToWedgeTrayDistance = (12298 << 16) + 217;

    // (300A,00DA)
    public static final int SourceToWedgeTrayDistance = (12298 << 16) + 218;

    // (300A,00DB)
    public static final int WedgeThinEdgePosition = (12298 << 16) + 219;

    // (300A,00DC)
    public static final int BolusID = (12298 << 16) + 220;

    // (300A,00DD)
    public static final int BolusDescription = (12298 << 16) + 221;

    // (300A,00DE)
    public static final int EffectiveWedgeAngle = (12298 << 16) + 222;

    // (300A,00E0)
    public static final int NumberOfCompensators = (12298 << 16) + 224;

    // (300A,00E1)
    public static final int MaterialID = (12298 << 16) + 225;

    // (300A,00E2)
    public static final int TotalCompensatorTrayFactor = (12298 << 16) + 226;

    // (300A,00E3)
    public static final int CompensatorSequence = (12298 << 16) + 227;

    // (300A,00E4)
    public static final int CompensatorNumber = (12298 << 16) + 228;

    // (300A,00E5)
    public static final int CompensatorID = (12298 << 16) + 229;

    // (300A,00E6)
    public static final int SourceToCompensatorTrayDistance = (12298 << 16) + 230;

    // (300A,00E7)
    public static final int CompensatorRows = (12298 << 16) + 231;

    // (300A,00E8)
    public static final int CompensatorColumns = (12298 << 16) + 232;

    // (300A,00E9)
    public static final int CompensatorPixelSpacing = (12298 << 16) + 233;

    // (300A,00EA)
    public static final int CompensatorPosition = (12298 << 16) + 234;

    // (300A,00EB)
    public static final int CompensatorTransmissionData = (12298 << 16) + 235;

    // (300A,00EC)
    public static final int CompensatorThicknessData = (12298 << 16) + 236;

    // (300A,00ED)
    public static final int NumberOfBoli = (12298 << 16) + 237;

    // (300A,00EE)
    public static final int CompensatorType = (12298 << 16) + 238;

    // (300A,00EF)
    public static final int CompensatorTrayID = (12298 << 16) + 239;

    // (300A,00F0)
    public static final int NumberOfBlocks = (12298 << 16) + 240;

    // (300A,00F2)
    public static final int TotalBlockTrayFactor = (12298 << 16) + 242;


   /**
    * The previous entry, written as (12298 << 16) + 242, is 0x300A0000 + 0xF2 = 0x300A00F2, and
    * this hex literal is 0x300A00F3, one above it. The change of notation does not break the
    * sequence.
    */
   public static final int TotalBlockTrayWaterEquivalentThickness           = 0x300a00f3;
   public static final int BlockSequence                                    = 0x300a00f4;
   public static final int BlockTrayID                                      = 0x300a00f5;
   public static final int SourceToBlockTrayDistance                        = 0x300a00f6;
   public static final int IsocenterToBlockTrayDistance                     = 0x300a00f7;
   public static final int BlockType                                        = 0x300a00f8;
   public static final int AccessoryCode                                    = 0x300a00f9;
   public static final int BlockDivergence                                  = 0x300a00fa;
   public static final int BlockMountingPosition                            = 0x300a00fb;
   public static final int BlockNumber                                      = 0x300a00fc;
   public static final int BlockName                                        = 0x300a00fe;
   public static final int BlockThickness                                   = 0x300a0100;
   public static final int BlockTransmission                                = 0x300a0102;
   public static final int BlockNumberOfPoints                              = 0x300a0104;
   public static final int BlockData                                        = 0x300a0106;
   public static final int ApplicatorSequence                               = 0x300a0107;
   public static final int ApplicatorID                                     = 0x300a0108;
   public static final int ApplicatorType                                   = 0x300a0109;
   public static final int ApplicatorDescription                            = 0x300a010a;
   public static final int CumulativeDoseReferenceCoefficient               = 0x300a010c;
   public static final int FinalCumulativeMetersetWeight                    = 0x300a010e;
   public static final int NumberOfControlPoints                            = 0x300a0110;
   public static final int ControlPointSequence                             = 0x300a0111;
   public static final int ControlPointIndex                                = 0x300a0112;
   public static final int NominalBeamEnergy                                = 0x300a0114;
   public static final int DoseRateSet                                      = 0x300a0115;
   public static final int WedgePositionSequence                            = 0x300a0116;
   public static final int WedgePosition                                    = 0x300a0118;
   public static final int BeamLimitingDevicePositionSequence               = 0x300a011a;
   public static final int LeafJawPositions                                 = 0x300a011c;
   /**
    * Angle and direction pairs sit one apart in group 0x300A: GantryAngle 0x011E with 0x011F,
    * BeamLimitingDeviceAngle 0x0120 with 0x0121, PatientSupportAngle 0x0122 with 0x0123, and
    * TableTopEccentricAngle 0x0125 with 0x0126. The pitch and roll pairs at 0x0140/0x0142 and
    * 0x0144/0x0146 are two apart.
    */
   public static final int GantryAngle                                      = 0x300a011e;
   public static final int GantryRotationDirection                          = 0x300a011f;
   public static final int BeamLimitingDeviceAngle                          = 0x300a0120;
   public static final int BeamLimitingDeviceRotationDirection              = 0x300a0121;
   public static final int PatientSupportAngle                              = 0x300a0122;
   public static final int PatientSupportRotationDirection                  = 0x300a0123;
   public static final int TableTopEccentricAxisDistance                    = 0x300a0124;
   public static final int TableTopEccentricAngle                           = 0x300a0125;
   public static final int TableTopEccentricRotationDirection               = 0x300a0126;
   public static final int TableTopVerticalPosition                         = 0x300a0128;
   public static final int TableTopLongitudinalPosition                     = 0x300a0129;
   public static final int TableTopLateralPosition                          = 0x300a012a;
   public static final int IsocenterPosition                                = 0x300a012c;
   public static final int SurfaceEntryPoint                                = 0x300a012e;
   public static final int SourceToSurfaceDistance                          = 0x300a0130;
   /**
    * The missing space before the equals sign on
    * AverageBeamDosePointSourceToExternalContourDistance is layout only; the value is 0x300A0131
    * like any other entry.
    */
   public static final int AverageBeamDosePointSourceToExternalContourDistance= 0x300a0131;
   public static final int SourceToExternalContourDistance                  = 0x300a0132;
   public static final int ExternalContourEntryPoint                        = 0x300a0133;
   public static final int CumulativeMetersetWeight                         = 0x300a0134;
   public static final int TableTopPitchAngle                               = 0x300a0140;
   public static final int TableTopPitchRotationDirection                   = 0x300a0142;
   public static final int TableTopRollAngle                                = 0x300a0144;
   public static final int TableTopRollRotationDirection                    = 0x300a0146;
   public static final int HeadFixationAngle                                = 0x300a0148;
   public static final int GantryPitchAngle                                 = 0x300a014a;
   public static final int GantryPitchRotationDirection                     = 0x300a014c;
   public static final int GantryPitchAngleTolerance                        = 0x300a014e;
   public static final int FixationEye                                      = 0x300a0150;
   public static final int ChairHeadFramePosition                           = 0x300a0151;
   public static final int HeadFixationAngleTolerance                       = 0x300a0152;
   public static final int ChairHeadFramePositionTolerance                  = 0x300a0153;
   public static final int FixationLightAzimuthalAngleTolerance             = 0x300a0154;
   public static final int FixationLightPolarAngleTolerance                 = 0x300a0155;
   public static final int PatientSetupSequence                             = 0x300a0180;
   public static final int PatientSetupNumber                               = 0x300a0182;
   public static final int PatientSetupLabel                                = 0x300a0183;
   public static final int PatientAdditionalPosition                        = 0x300a0184;
   public static final int FixationDeviceSequence                           = 0x300a0190;
   public static final int FixationDeviceType                               = 0x300a0192;
   public static final int FixationDeviceLabel                              = 0x300a0194;
   public static final int FixationDeviceDescription                        = 0x300a0196;
   public static final int FixationDevicePosition                           = 0x300a0198;
   public static final int FixationDevicePitchAngle                         = 0x300a0199;
   public static final int FixationDeviceRollAngle                          = 0x300a019a;
   public static final int ShieldingDeviceSequence                          = 0x300a01a0;
   public static final int ShieldingDeviceType                              = 0x300a01a2;
   public static final int ShieldingDeviceLabel                             = 0x300a01a4;
   public static final int ShieldingDeviceDescription                       = 0x300a01a6;
   public static final int ShieldingDevicePosition                          = 0x300a01a8;
   public static final int SetupTechnique                                   = 0x300a01b0;
   public static final int SetupTechniqueDescription                        = 0x300a01b2;
   public static final int SetupDeviceSequence                              = 0x300a01b4;
   public static final int SetupDeviceType                                  = 0x300a01b6;
   public static final int SetupDeviceLabel                                 = 0x300a01b8;
   public static final int SetupDeviceDescription                           = 0x300a01ba;
   public static final int SetupDeviceParameter                             = 0x300a01bc;
   public static final int SetupReferenceDescription                        = 0x300a01d0;
   public static final int TableTopVerticalSetupDisplacement                = 0x300a01d2;
   public static final int TableTopLongitudinalSetupDisplacement            = 0x300a01d4;
   public static final int TableTopLateralSetupDisplacement                 = 0x300a01d6;
   public static final int BrachyTreatmentTechnique                         = 0x300a0200;
   public static final int BrachyTreatmentType                              = 0x300a0202;
   public static final int TreatmentMachineSequence                         = 0x300a0206;
   public static final int SourceSequence                                   = 0x300a0210;
   public static final int SourceNumber                                     = 0x300a0212;
   public static final int SourceType                                       = 0x300a0214;
   public static final int SourceManufacturer                               = 0x300a0216;
   public static final int ActiveSourceDiameter                             = 0x300a0218;
   public static final int ActiveSourceLength                               = 0x300a021a;
   public static final int SourceModelID                                    = 0x300a021b;
   public static final int SourceDescription                                = 0x300a021c;
   public static final int SourceEncapsulationNominalThickness               = 0x300a0222;
   public static final int SourceEncapsulationNominalTransmission            = 0x300a0224;
   public static final int SourceIsotopeName                                = 0x300a0226;
   public static final int SourceIsotopeHalfLife                            = 0x300a0228;
   public static final int SourceStrengthUnits                              = 0x300a0229;
   public static final int ReferenceAirKermaRate                            = 0x300a022a;
   public static final int SourceStrength                                   = 0x300a022b;
   public static final int SourceStrengthReferenceDate                      = 0x300a022c;
   public static final int SourceStrengthReferenceTime                      = 0x300a022e;
   /**
    * The application setup entries step by 2 from 0x0230 to 0x0238, and the template entries
    * continue at 0x0240 to 0x0244. Counting 0x0236 + 2 lands on 0x0238, then the next name is
    * 0x0240.
    */
   public static final int ApplicationSetupSequence                         = 0x300a0230;
   public static final int ApplicationSetupType                             = 0x300a0232;
   public static final int ApplicationSetupNumber                           = 0x300a0234;
   public static final int ApplicationSetupName                             = 0x300a0236;
   public static final int ApplicationSetupManufacturer                     = 0x300a0238;
   public static final int TemplateNumber                                   = 0x300a0240;
   public static final int TemplateType                                     = 0x300a0242;
   public static final int TemplateName                                     = 0x300a0244;
   public static final int TotalReferenceAirKerma                           = 0x300a0250;
   public static final int BrachyAccessoryDeviceSequence                    = 0x300a0260;
   public static final int BrachyAccessoryDeviceNumber                      = 0x300a0262;
   public static final int BrachyAccessoryDeviceID                          = 0x300a0263;
   public static final int BrachyAccessoryDeviceType                        = 0x300a0264;
   public static final int BrachyAccessoryDeviceName                        = 0x300a0266;
   public static final int BrachyAccessoryDeviceNominalThickness             = 0x300a026a;
   public static final int BrachyAccessoryDeviceNominalTransmission          = 0x300a026c;
   public static final int ChannelSequence                                  = 0x300a0280;
   public static final int ChannelNumber                                    = 0x300a0282;
   public static final int ChannelLength                                    = 0x300a0284;
   public static final int ChannelTotalTime                                 = 0x300a0286;
   public static final int SourceMovementType                               = 0x300a0288;
   public static final int NumberOfPulses                                   = 0x300a028a;
   public static final int PulseRepetitionInterval                          = 0x300a028c;
   public static final int SourceApplicatorNumber                           = 0x300a0290;
   public static final int SourceApplicatorID                               = 0x300a0291;
   public static final int SourceApplicatorType                             = 0x300a0292;
   public static final int SourceApplicatorName                             = 0x300a0294;
   public static final int SourceApplicatorLength                           = 0x300a0296;
   public static final int SourceApplicatorManufacturer                     = 0x300a0298;
   public static final int SourceApplicatorWallNominalThickness             = 0x300a029c;
   public static final int SourceApplicatorWallNominalTransmission          = 0x300a029e;
   public static final int SourceApplicatorStepSize                         = 0x300a02a0;
   public static final int TransferTubeNumber                               = 0x300a02a2;
   public static final int TransferTubeLength                               = 0x300a02a4;
   public static final int ChannelShieldSequence                            = 0x300a02b0;
   public static final int ChannelShieldNumber                              = 0x300a02b2;
   public static final int ChannelShieldID                                  = 0x300a02b3;
   public static final int ChannelShieldName                                = 0x300a02b4;
   public static final int ChannelShieldNominalThickness                     = 0x300a02b8;
   public static final int ChannelShieldNominalTransmission                  = 0x300a02ba;
   public static final int FinalCumulativeTimeWeight                        = 0x300a02c8;
   public static final int BrachyControlPointSequence                       = 0x300a02d0;
   public static final int ControlPointRelativePosition                     = 0x300a02d2;
   public static final int ControlPoint3DPosition                           = 0x300a02d4;
   public static final int CumulativeTimeWeight                             = 0x300a02d6;
   public static final int CompensatorDivergence                            = 0x300a02e0;
   public static final int CompensatorMountingPosition                      = 0x300a02e1;
   public static final int SourceToCompensatorDistance                      = 0x300a02e2;
   public static final int TotalCompensatorTrayWaterEquivalentThickness      = 0x300a02e3;
   public static final int IsocenterToCompensatorTrayDistance               = 0x300a02e4;
   public static final int CompensatorColumnOffset                          = 0x300a02e5;
   public static final int IsocenterToCompensatorDistances                  = 0x300a02e6;
   public static final int CompensatorRelativeStoppingPowerRatio            = 0x300a02e7;
   public static final int CompensatorMillingToolDiameter                   = 0x300a02e8;
   public static final int IonRangeCompensatorSequence                      = 0x300a02ea;
   public static final int CompensatorDescription                           = 0x300a02eb;
   /**
    * The ion radiation entries at 0x0302 to 0x0306 step by 2. 0x300A = 12298, so
    * RadiationMassNumber is 12298 * 65536 + 770 = 805962498.
    */
   public static final int RadiationMassNumber                              = 0x300a0302;
   public static final int RadiationAtomicNumber                            = 0x300a0304;
   public static final int RadiationChargeState                             = 0x300a0306;
   public static final int ScanMode                                         = 0x300a0308;
   public static final int ModulatedScanModeType                            = 0x300a0309;
   public static final int VirtualSourceAxisDistances                       = 0x300a030a;
   public static final int SnoutSequence                                    = 0x300a030c;
   public static final int SnoutPosition                                    = 0x300a030d;
   public static final int SnoutID                                          = 0x300a030f;
   public static final int NumberOfRangeShifters                            = 0x300a0312;
   public static final int RangeShifterSequence                             = 0x300a0314;
   public static final int RangeShifterNumber                               = 0x300a0316;
   public static final int RangeShifterID                                   = 0x300a0318;
   public static final int RangeShifterType                                 = 0x300a0320;
   public static final int RangeShifterDescription                          = 0x300a0322;
   public static final int NumberOfLateralSpreadingDevices                  = 0x300a0330;
   public static final int LateralSpreadingDeviceSequence                   = 0x300a0332;
   public static final int LateralSpreadingDeviceNumber                     = 0x300a0334;
   public static final int LateralSpreadingDeviceID                         = 0x300a0336;
   public static final int LateralSpreadingDeviceType                       = 0x300a0338;
   public static final int LateralSpreadingDeviceDescription                = 0x300a033a;
   public static final int LateralSpreadingDeviceWaterEquivalentThickness   = 0x300a033c;
   public static final int NumberOfRangeModulators                          = 0x300a0340;
   public static final int RangeModulatorSequence                           = 0x300a0342;
   public static final int RangeModulatorNumber                             = 0x300a0344;
   public static final int RangeModulatorID                                 = 0x300a0346;
   public static final int RangeModulatorType                               = 0x300a0348;
   public static final int RangeModulatorDescription                        = 0x300a034a;
   public static final int BeamCurrentModulationID                          = 0x300a034c;
   public static final int PatientSupportType                               = 0x300a0350;
   public static final int PatientSupportID                                 = 0x300a0352;
   public static final int PatientSupportAccessoryCode                      = 0x300a0354;
   public static final int TrayAccessoryCode                                = 0x300a0355;
   public static final int FixationLightAzimuthalAngle                      = 0x300a0356;
   public static final int FixationLightPolarAngle                          = 0x300a0358;
   public static final int MetersetRate                                     = 0x300a035a;
   public static final int RangeShifterSettingsSequence                     = 0x300a0360;
   public static final int RangeShifterSetting                              = 0x300a0362;
   public static final int IsocenterToRangeShifterDistance                  = 0x300a0364;
   public static final int RangeShifterWaterEquivalentThickness             = 0x300a0366;
   public static final int LateralSpreadingDeviceSettingsSequence           = 0x300a0370;
   public static final int LateralSpreadingDeviceSetting                    = 0x300a0372;
   public static final int IsocenterToLateralSpreadingDeviceDistance        = 0x300a0374;
   public static final int RangeModulatorSettingsSequence                   = 0x300a0380;
   public static final int RangeModulatorGatingStartValue                   = 0x300a0382;
   public static final int RangeModulatorGatingStopValue                    = 0x300a0384;
   public static final int RangeModulatorGatingStartWaterEquivalentThickness  = 0x300a0386;
   public static final int RangeModulatorGatingStopWaterEquivalentThickness  = 0x300a0388;
   public static final int IsocenterToRangeModulatorDistance                = 0x300a038a;
   public static final int ScanSpotTimeOffset                               = 0x300a038f;
   public static final int ScanSpotTuneID                                   = 0x300a0390;
   public static final int ScanSpotPrescribedIndices                        = 0x300a0391;
   public static final int NumberOfScanSpotPositions                        = 0x300a0392;
   public static final int ScanSpotReordered                                = 0x300a0393;
   public static final int ScanSpotPositionMap                              = 0x300a0394;
   public static final int ScanSpotReorderingAllowed                        = 0x300a0395;
   public static final int ScanSpotMetersetWeights                          = 0x300a0396;
   public static final int ScanningSpotSize                                  = 0x300a0398;
   public static final int NumberOfPaintings                                = 0x300a039a;
   public static final int IonToleranceTableSequence                        = 0x300a03a0;
   /**
    * IonBeamSequence at 0x03A2 and its neighbours up to 0x03AC step by 2. The ion entries from
    * IonToleranceTableSequence to IonWedgePositionSequence therefore occupy only even elements.
    */
   public static final int IonBeamSequence                                  = 0x300a03a2;
   public static final int IonBeamLimitingDeviceSequence                    = 0x300a03a4;
   public static final int IonBlockSequence                                 = 0x300a03a6;
   public static final int IonControlPointSequence                          = 0x300a03a8;
   public static final int IonWedgeSequence                                 = 0x300a03aa;
   public static final int IonWedgePositionSequence                         = 0x300a03ac;
   public static final int ReferencedSetupImageSequence                     = 0x300a0401;
   public static final int SetupImageComment                                = 0x300a0402;
   public static final int MotionSynchronizationSequence                    = 0x300a0410;
   public static final int ControlPointOrientation                          = 0x300a0412;
   public static final int GeneralAccessorySequence                         = 0x300a0420;
   public static final int GeneralAccessoryID                               = 0x300a0421;
   public static final int GeneralAccessoryDescription                       = 0x300a0422;
   public static final int GeneralAccessoryType                             = 0x300a0423;
   public static final int GeneralAccessoryNumber                           = 0x300a0424;
   public static final int SourceToGeneralAccessoryDistance                  = 0x300a0425;
   public static final int ApplicatorGeometrySequence                        = 0x300a0431;
   public static final int ApplicatorApertureShape                          = 0x300a0432;
   public static final int ApplicatorOpening                                = 0x300a0433;
   public static final int ApplicatorOpeningX                               = 0x300a0434;
   public static final int ApplicatorOpeningY                               = 0x300a0435;
   public static final int SourceToApplicatorMountingPositionDistance        = 0x300a0436;
   public static final int NumberOfBlockSlabItems                           = 0x300a0440;
   public static final int BlockSlabSequence                                = 0x300a0441;
   public static final int BlockSlabThickness                               = 0x300a0442;
   public static final int BlockSlabNumber                                  = 0x300a0443;
   public static final int DeviceMotionControlSequence                      = 0x300a0450;
   public static final int DeviceMotionExecutionMode                        = 0x300a0451;
   public static final int DeviceMotionObservationMode                      = 0x300a0452;
   public static final int DeviceMotionParameterCodeSequence                = 0x300a0453;
   public static final int DistalDepthFraction                              = 0x300a0501;
   public static final int DistalDepth                                      = 0x300a0502;
   public static final int NominalRangeModulationFractions                  = 0x300a0503;
   public static final int NominalRangeModulatedRegionDepths                = 0x300a0504;
   public static final int DepthDoseParametersSequence                      = 0x300a0505;
   public static final int DeliveredDepthDoseParametersSequence             = 0x300a0506;
   public static final int DeliveredDistalDepthFraction                     = 0x300a0507;
   public static final int DeliveredDistalDepth                             = 0x300a0508;
   /**
    * DeliveredNominalRangeModulationFractions is 0x0509 and
    * DeliveredNominalRangeModulatedRegionDepths 0x0510. These are 1289 and 1296, seven apart,
    * though the hex text reads as consecutive.
    */
   public static final int DeliveredNominalRangeModulationFractions          = 0x300a0509;
   public static final int DeliveredNominalRangeModulatedRegionDepths        = 0x300a0510;
   public static final int DeliveredReferenceDoseDefinition                  = 0x300a0511;
   public static final int ReferenceDoseDefinition                          = 0x300a0512;
   /**
    * Group 0x300C starts here. 0x300C = 12300, and 12300 * 65536 = 806092800, so
    * ReferencedRTPlanSequence is 806092802.
    */
   public static final int ReferencedRTPlanSequence                         = 0x300c0002;
   public static final int ReferencedBeamSequence                           = 0x300c0004;
   public static final int ReferencedBeamNumber                             = 0x300c0006;
   public static final int ReferencedReferenceImageNumber                   = 0x300c0007;
   public static final int StartCumulativeMetersetWeight                    = 0x300c0008;
   public static final int EndCumulativeMetersetWeight                      = 0x300c0009;
   public static final int ReferencedBrachyApplicationSetupSequence         = 0x300c000a;
   public static final int ReferencedBrachyApplicationSetupNumber           = 0x300c000c;
   public static final int ReferencedSourceNumber                           = 0x300c000e;
   public static final int ReferencedFractionGroupSequence                  = 0x300c0020;
   public static final int ReferencedFractionGroupNumber                    = 0x300c0022;
   public static final int ReferencedVerificationImageSequence              = 0x300c0040;
   public static final int ReferencedReferenceImageSequence                 = 0x300c0042;
   public static final int ReferencedDoseReferenceSequence                  = 0x300c0050;
   public static final int ReferencedDoseReferenceNumber                    = 0x300c0051;
   public static final int BrachyReferencedDoseReferenceSequence            = 0x300c0055;
   public static final int ReferencedStructureSetSequence                    = 0x300c0060;
   public static final int ReferencedPatientSetupNumber                     = 0x300c006a;
   public static final int ReferencedDoseSequence                           = 0x300c0080;
   public static final int ReferencedToleranceTableNumber                    = 0x300c00a0;
   public static final int ReferencedBolusSequence                          = 0x300c00b0;
   public static final int ReferencedWedgeNumber                            = 0x300c00c0;
   public static final int ReferencedCompensatorNumber                      = 0x300c00d0;
   public static final int ReferencedBlockNumber                            = 0x300c00e0;
   public static final int ReferencedControlPointIndex                      = 0x300c00f0;
   public static final int ReferencedControlPointSequence                   = 0x300c00f2;
   public static final int ReferencedStartControlPointIndex                  = 0x300c00f4;
   public static final int ReferencedStopControlPointIndex                   = 0x300c00f6;
   public static final int ReferencedRangeShifterNumber                     = 0x300c0100;
   public static final int ReferencedLateralSpreadingDeviceNumber           = 0x300c0102;
   public static final int ReferencedRangeModulatorNumber                   = 0x300c0104;
   public static final int OmittedBeamTaskSequence                          = 0x300c0111;
   public static final int ReasonForOmission                                = 0x300c0112;
   public static final int ReasonForOmissionDescription                     = 0x300c0113;
   /**
    * Group 0x300E holds the approval and review entries at 0x0002 to 0x0008, skipping 0x0003,
    * 0x0006 and 0x0007.
    */
   public static final int ApprovalStatus                                   = 0x300e0002;
   public static final int ReviewDate                                       = 0x300e0004;
   public static final int ReviewTime                                       = 0x300e0005;
   public static final int ReviewerName                                     = 0x300e0008;

   /**
    * Group 0x4000 is the highest group in this file that still gives positive ints starting with
    * 0x4. Arbitrary is 0x40000010 = 1073741824 + 16 = 1073741840.
    */
   @Deprecated public static final int Arbitrary                            = 0x40000010;
   @Deprecated public static final int TextComments                         = 0x40004000;
   /**
    * Group 0x4008 holds the deprecated entries from ResultsID through ResultsComments. None of
    * them is current, so every use draws a warning.
    */
   @Deprecated public static final int ResultsID                            = 0x40080040;
   @Deprecated public static final int ResultsIDIssuer                      = 0x40080042;
   @Deprecated public static final int ReferencedInterpretationSequence       = 0x40080050;
   @Deprecated public static final int ReportProductionStatusTrial            = 0x400800ff;
   @Deprecated public static final int InterpretationRecordedDate             = 0x40080100;
   @Deprecated public static final int InterpretationRecordedTime             = 0x40080101;
   @Deprecated public static final int InterpretationRecorder                 = 0x40080102;
   @Deprecated public static final int ReferenceToRecordedSound               = 0x40080103;
   @Deprecated public static final int InterpretationTranscriptionDate        = 0x40080108;
   @Deprecated public static final int InterpretationTranscriptionTime        = 0x40080109;
   @Deprecated public static final int InterpretationTranscriber              = 0x4008010a;
   @Deprecated public static final int InterpretationText                     = 0x4008010b;
   @Deprecated public static final int InterpretationAuthor                   = 0x4008010c;
   @Deprecated public static final int InterpretationApproverSequence         = 0x40080111;
   @Deprecated public static final int InterpretationApprovalDate             = 0x40080112;
   @Deprecated public static final int InterpretationApprovalTime             = 0x40080113;
   @Deprecated public static final int PhysicianApprovingInterpretation       = 0x40080114;
   @Deprecated public static final int InterpretationDiagnosisDescription     = 0x40080115;
   @Deprecated public static final int InterpretationDiagnosisCodeSequence    = 0x40080117;
   @Deprecated public static final int ResultsDistributionListSequence        = 0x40080118;
   @Deprecated public static final int DistributionName                       = 0x40080119;
   @Deprecated public static final int DistributionAddress                    = 0x4008011a;
   @Deprecated public static final int InterpretationID                       = 0x40080200;
   @Deprecated public static final int InterpretationIDIssuer                 = 0x40080202;
   @Deprecated public static final int InterpretationTypeID                   = 0x40080210;
   @Deprecated public static final int InterpretationStatusID                 = 0x40080212;
   @Deprecated public static final int Impressions                            = 0x40080300;
   @Deprecated public static final int ResultsComments                       = 0x40084000;

   /**
    * 0x4FFE = 20478 is still below 0x8000, so MACParametersSequence, 0x4FFE0001 = 1342046209,
    * stays positive.
    */
   public static final int MACParametersSequence                         = 0x4ffe0001;
   /**
    * The functional group sequences sit in group 0x5200 at elements 0x9229 and 0x9230. These
    * elements are 37417 and 37424, seven apart despite the hex text.
    */
   public static final int SharedFunctionalGroupsSequence                = 0x52009229;
   public static final int PerFrameFunctionalGroupsSequence              = 0x52009230;
   /**
    * Group 0x5400 holds the waveform entries, with WaveformSequence at 0x0100 and the channel
    * limits at 0x0110 and 0x0112. 0x5400 = 21504 keeps them positive.
    */
   public static final int WaveformSequence                              = 0x54000100;
   public static final int ChannelMinimumValue                           = 0x54000110;
   public static final int ChannelMaximumValue                           = 0x54000112;
   public static final int WaveformBitsAllocated                         = 0x54001004;
   public static final int WaveformSampleInterpretation                  = 0x54001006;
   public static final int WaveformPaddingValue                          = 0x5400100a;
   public static final int WaveformData                                  = 0x54001010;
   /**
    * Group 0x5600 holds two entries, 0x0010 and 0x0020. 0x56000010 = 1442840592.
    */
   public static final int FirstOrderPhaseCorrectionAngle                = 0x56000010;
   public static final int SpectroscopyData                              = 0x56000020;
   /**
    * FloatPixelData 0x7FE00008, DoubleFloatPixelData 0x7FE00009 and PixelData 0x7FE00010 share
    * group 0x7FE0. As ints they are 2145386504, 2145386505 and 2145386512, still positive because
    * 0x7FE0 is below 0x8000.
    */
   public static final int FloatPixelData                                = 0x7fe00008;
   public static final int DoubleFloatPixelData                          = 0x7fe00009;
   /**
    * PixelData is 0x7FE00010 = 2145386512. Any 0x7FEx tag with a small element fits in an int
    * without overflow, since Integer.MAX_VALUE is 0x7FFFFFFF.
    */
   public static final int PixelData                                     = 0x7fe00010;
   /**
    * The deprecated coefficient tags sit in the same group 0x7FE0, at elements 0x0020, 0x0030 and
    * 0x0040. A test on (tag >>> 16) == 0x7FE0 includes them along with PixelData.
    */
   @Deprecated public static final int CoefficientsSDVN                       = 0x7fe00020;
   @Deprecated public static final int CoefficientsSDHN                       = 0x7fe00030;
   @Deprecated public static final int CoefficientsSDDN                       = 0x7fe00040;
   /**
    * 0xFFFAFFFA is negative: 0x100000000 - 0xFFFAFFFA = 0x00050006 = 327686, so the int is
    * -327686. Signed comparison therefore places DigitalSignaturesSequence below
    * CommandGroupLength at 0, while Integer.compareUnsigned places it above every group 0x7FE0
    * tag.
    */
   public static final int DigitalSignaturesSequence                     = 0xfffafffa;
   /**
    * 0xFFFCFFFC is -196612 as an int. Converting it with Integer.toUnsignedLong gives 4294770684,
    * the value to use wherever tags need to be ordered or printed as unsigned numbers.
    */
   public static final int DataSetTrailingPadding                        = 0xfffcfffc;
   /**
    * Item is 0xFFFEE000, which is -73728 as an int. Item >> 16 gives -2, while Item >>> 16 gives
    * 0xFFFE = 65534, and Item & 0xFFFF gives 0xE000 = 57344. String.format("%08X", Item) prints
    * FFFEE000, because the X conversion formats a negative int as its unsigned two's complement.
    */
   public static final int Item                                          = 0xfffee000;
   /**
    * ItemDelimitationItem, 0xFFFEE00D, is -73715 as an int, 13 above Item. Among negative ints the
    * order still follows the low bits, so signed comparison keeps the three FFFE tags in element
    * order relative to each other.
    */
   public static final int ItemDelimitationItem                          = 0xfffee00d;
   /**
    * SequenceDelimitationItem, 0xFFFEE0DD, is -73507 as an int. A switch on tag values handles
    * these negative constants like any others, since case labels compare exact int values.
    */
   public static final int SequenceDelimitationItem                      = 0xfffee0dd;

   /**
    * Group 0x0002 holds the file meta entries. FileMetaInformationGroupLength has element 0x0000,
    * so its value 0x00020000 is exactly 2 * 65536 = 131072.
    */
   public static final int FileMetaInformationGroupLength                = 0x00020000;
   public static final int FileMetaInformationVersion                    = 0x00020001;
   public static final int MediaStorageSOPClassUID                       = 0x00020002;
   public static final int MediaStorageSOPInstanceUID                    = 0x00020003;
   /**
    * TransferSyntaxUID is 0x00020010, in the same group as MediaStorageSOPClassUID at 0x0002. Only
    * the low half tells them apart, and 0x0010 - 0x0002 = 14.
    */
   public static final int TransferSyntaxUID                             = 0x00020010;
   public static final int ImplementationClassUID                        = 0x00020012;
   public static final int ImplementationVersionName                     = 0x00020013;
   public static final int SourceApplicationEntityTitle                  = 0x00020016;
   public static final int SendingApplicationEntityTitle                 = 0x00020017;
   public static final int ReceivingApplicationEntityTitle               = 0x00020018;
   public static final int PrivateInformationCreatorUID                  = 0x00020100;
   public static final int PrivateInformation                            = 0x00020102;

   /**
    * Group 0x0004 holds the file-set and directory entries, placed here after groups as high as
    * 0xFFFE. Their values, from 0x00041130 = 266544 upward, still sort below group 0x0008.
    */
   public static final int FileSetID                                     = 0x00041130;
   public static final int FileSetDescriptorFileID                       = 0x00041141;
   public static final int SpecificCharacterSetOfFileSetDescriptorFile   = 0x00041142;
   /**
    * These two offset entries have very long names but ordinary values, 0x00041200 and 0x00041202,
    * two apart.
    */
   public static final int OffsetOfTheFirstDirectoryRecordOfTheRootDirectoryEntity = 0x00041200;
   public static final int OffsetOfTheLastDirectoryRecordOfTheRootDirectoryEntity  = 0x00041202;
   public static final int FileSetConsistencyFlag                = 0x00041212;
   public static final int DirectoryRecordSequence               = 0x00041220;
   public static final int OffsetOfTheNextDirectoryRecord        = 0x00041400;
   public static final int RecordInUseFlag                       = 0x00041410;
   public static final int OffsetOfReferencedLowerLevelDirectoryEntity = 0x00041420;
   public static final int DirectoryRecordType                   = 0x00041430;
   public static final int PrivateRecordUID                      = 0x00041432;
   public static final int ReferencedFileID                      = 0x00041500;
   @Deprecated public static final int MRDRDirectoryRecordOffset = 0x00041504;
   public static final int ReferencedSOPClassUIDInFile           = 0x00041510;
   public static final int ReferencedSOPInstanceUIDInFile        = 0x00041511;
   public static final int ReferencedTransferSyntaxUIDInFile     = 0x00041512;
   public static final int ReferencedRelatedGeneralSOPClassUIDInFile = 0x0004151a;
   @Deprecated public static final int NumberOfReferences             = 0x00041600;

   /**
    * CommandGroupLength is the tag 0x00000000, so the value 0 is a real tag in this interface.
    * Code cannot use 0 as a marker for no tag without colliding with it.
    */
   public static final int CommandGroupLength                    = 0x00000000;
   public static final int AffectedSOPClassUID                   = 0x00000002;
   public static final int RequestedSOPClassUID                  = 0x00000003;
   public static final int CommandField                          = 0x00000100;
   public static final int MessageID                             = 0x00000110;
   public static final int MessageIDBeingRespondedTo             = 0x00000120;
   public static final int MoveDestination                       = 0x00000600;
   public static final int Priority                              = 0x00000700;
   public static final int CommandDataSetType                    = 0x00000800;
   /**
    * Status is 0x00000900, in group 0x0000, and OffendingElement, ErrorComment and ErrorID follow
    * at 0x0901 to 0x0903. Since the group half is zero, each of these ints equals its element
    * number, 2304 for Status.
    */
   public static final int Status                                = 0x00000900;
   public static final int OffendingElement                      = 0x00000901;
   public static final int ErrorComment                          = 0x00000902;
   public static final int ErrorID                               = 0x00000903;
   public static final int AffectedSOPInstanceUID                = 0x00001000;
   public static final int RequestedSOPInstanceUID               = 0x00001001;
   public static final int EventTypeID                           = 0x00001002;
   public static final int AttributeIdentifierList               = 0x00001005;
   public static final int ActionTypeID                          = 0x00001008;
   public static final int NumberOfRemainingSuboperations        = 0x00001020;
   public static final int NumberOfCompletedSuboperations        = 0x00001021;
   public static final int NumberOfFailedSuboperations           = 0x00001022;
   public static final int NumberOfWarningSuboperations          = 0x00001023;
   public static final int MoveOriginatorApplicationEntityTitle  = 0x00001030;
   /**
    * MoveOriginatorMessageID, 0x00001031 = 4145, is the last entry of the interface. Its group
    * 0x0000 is the lowest, so the final block holds the smallest non-negative values here.
    */
   public static final int MoveOriginatorMessageID               = 0x00001031;
}
