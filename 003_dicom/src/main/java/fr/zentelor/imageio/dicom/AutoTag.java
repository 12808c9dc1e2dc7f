package fr.zentelor.imageio.dicom;

// DICOM attribute tags; each value is the group number in the high 16 bits
// and the element number in the low 16 bits.
interface AutoTag {

	/**
	 * @deprecated
	 */
	@Deprecated int LengthToEnd = 0x00080001;

	/**
	 * Each field is implicitly public, static and final, and is a compile-time constant, so its
	 * value is copied into every class that uses it. A changed number takes effect in those
	 * classes only after they are recompiled. Split a value as group = tag >>> 16 and element =
	 * tag & 0xFFFF. For example, 0x00080005 gives group 0x0008 and element 0x0005.
	 */
	int SpecificCharacterSet = 0x00080005;
	int LanguageCodeSequence = 0x00080006;
	int ImageType = 0x00080008;
	/**
	 * @deprecated
	 */
	@Deprecated int RecognitionCode = 0x00080010;
	int InstanceCreationDate = 0x00080012;
	int InstanceCreationTime = 0x00080013;
	int InstanceCreatorUID = 0x00080014;
	int InstanceCoercionDateTime = 0x00080015;
	int SOPClassUID = 0x00080016;
	int SOPInstanceUID = 0x00080018;
	/**
	 * The element halves use hex digits A through F, so 0x0008001A is element 26 and 0x0008001B is
	 * element 27. Both sort after 0x00080018 and before 0x00080020.
	 */
	int RelatedGeneralSOPClassUID = 0x0008001A;
	int OriginalSpecializedSOPClassUID = 0x0008001B;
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
	int AccessionNumber = 0x00080050;
	int IssuerOfAccessionNumberSequence = 0x00080051;
	int QueryRetrieveLevel = 0x00080052;
	int QueryRetrieveView = 0x00080053;
	int RetrieveAETitle = 0x00080054;
	int StationAETitle = 0x00080055;
	int InstanceAvailability = 0x00080056;
	int FailedSOPInstanceUIDList = 0x00080058;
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
	int LongCodeValue = 0x00080119;
	int URNCodeValue = 0x00080120;
	int EquivalentCodeSequence = 0x00080121;
	int MappingResourceName = 0x00080122;
	int ContextGroupIdentificationSequence = 0x00080123;
	int MappingResourceIdentificationSequence = 0x00080124;
	/**
	 * 0x00080201 is element 0x0201 (513 decimal). It comes after every 0x01xx element above it.
	 */
	int TimezoneOffsetFromUTC = 0x00080201;
	int ResponsibleGroupCodeSequence = 0x00080220;
	int EquipmentModality = 0x00080221;
	int ManufacturerRelatedModelGroup = 0x00080222;
	/**
	 * The PrivateDataElement tags below describe private elements but are standard tags in group
	 * 0x0008. Every group used here is even, and in DICOM odd groups are the private ones.
	 */
	int PrivateDataElementCharacteristicsSequence = 0x00080300;
	int PrivateGroupReference = 0x00080301;
	int PrivateCreatorReference = 0x00080302;
	int BlockIdentifyingInformationStatus = 0x00080303;
	int NonidentifyingPrivateElements = 0x00080304;
	/**
	 * Declaration order is not value order here: 0x00080306 is declared before 0x00080305. Code
	 * that walks these fields and needs ascending tags must sort by value, not rely on field
	 * order.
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
	/**
	 * Java accepts two fields with the same value without complaint. Any map built from value to
	 * name would then silently keep only one, so a new constant must not reuse an existing number.
	 */
	int PrivateDataElementDefinitionSequence = 0x00080310;

	/**
	 * @deprecated
	 */
	@Deprecated int NetworkID = 0x00081000;
	int StationName = 0x00081010;
	int StudyDescription = 0x00081030;
	int ProcedureCodeSequence = 0x00081032;
	/**
	 * 0x0008103E and 0x0008103F are elements 0x103E and 0x103F. They fall between 0x1032 above and
	 * 0x1040 below, not after 0x1040.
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
	 * Elements in the 0x9xxx range still sit in group 0x0008. For example, 0x00089007 is group
	 * 0x0008, element 0x9007 (36871 decimal), so these follow 0x00084000 in value order.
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
	/**
	 * 0x00089459 and 0x00082144 have different element numbers. Tags are matched on the full
	 * 32-bit value, so the two are unrelated as far as any lookup by number goes.
	 */
	int RecommendedDisplayFrameRateInFloat = 0x00089459;
	int SkipFrameRangeFlag = 0x00089460;

	/**
	 * The group changes from 0x0008 to 0x0010 here. 0x00100010 splits into group 0x0010 and
	 * element 0x0010, the same number in both halves.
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
	 * 0x00101001 differs from the deprecated 0x00101000 only in the lowest element digit.
	 * Mistyping that one digit silently names the neighbouring tag instead.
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
	 * Element numbers are hexadecimal, so 0x001021A0 is element 0x21A0 (8608 decimal). It sorts
	 * between 0x2180 above and 0x21B0 below.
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
	/**
	 * 0x00109431 has group 0x0010 and element 0x9431. It is the highest value in group 0x0010 and
	 * the last before group 0x0012 starts.
	 */
	int ExaminedBodyThickness = 0x00109431;

	/**
	 * The group changes to 0x0012 here. Every value from this line through 0x00120087 shares the
	 * high half 0x0012.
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
	 * The group changes to 0x0014 here. The two deprecated fields just above already use that
	 * group, at elements 0x0023 and 0x0024.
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

	/**
	 * Group 0x0014 elements jump from 0x222C to 0x3011 here. Tags are never contiguous, so code
	 * must not derive one tag from another by adding to it.
	 */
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
	 * Every group in this interface is at most 0x0014, well below 0x8000, so every value is a
	 * positive int. Plain < and > therefore order these tags the same way an unsigned comparison
	 * would. A tag whose group is 0x8000 or higher would be a negative int and would need
	 * Integer.compareUnsigned to sort after these.
	 */
	int VelocityOfSound = 0x00144064;

}
