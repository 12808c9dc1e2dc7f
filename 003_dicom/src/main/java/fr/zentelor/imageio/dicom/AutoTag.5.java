package fr.zentelor.imageio.dicom;

/**
 * Tag numbers for DICOM attributes, one int each, with the group in the upper 16 bits and the
 * element in the lower 16. As interface fields they are implicitly public static final
 * compile-time constants. Java copies their values into any class that uses them, so changing a
 * number here only affects that class once it is recompiled. Entries run in ascending numeric
 * order, so a new tag goes where its number falls. Nothing here stops two names from sharing a
 * value, so check for an existing entry before adding one.
 */
interface AutoTag {
    /**
     * Hex literals drop the group's leading zeros. 0x240103 splits into group 0x0024 and element
     * 0x0103, written (0024,0103) in the usual DICOM notation. Every group in this file is below
     * 0x8000, so every value stays a positive int. A group of 0x8000 or more would set the sign
     * bit and give a negative value.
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
     * Group 0x0028 starts here. For example, Rows at 0x280010 is (0028,0010). An element with hex
     * letters reads the same way: 0x28000a is (0028,000A).
     */
    int SamplesPerPixel = 0x280002;
    int SamplesPerPixelUsed = 0x280003;
    int PhotometricInterpretation = 0x280004;
    @Deprecated int ImageDimensions = 0x280005;
    int PlanarConfiguration = 0x280006;
    int NumberOfFrames = 0x280008;
    int FrameIncrementPointer = 0x280009;
    int FrameDimensionPointer = 0x28000a;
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
    /**
     * This run of deprecated tags includes element 0x005f, just below 0x0060. Keep that when
     * reordering, since 0x28005f sorts before 0x280060.
     */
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
     * BitsAllocated, BitsStored, HighBit and PixelRepresentation sit at consecutive elements
     * 0x0100 to 0x0103 of group 0x0028. Only their numbers are defined here; nothing in this file
     * relates their values to each other.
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
     * The element number here carries a letter in its upper byte. 0x280a02 is (0028,0A02), which
     * sorts after 0x280740 and before 0x281040.
     */
    int PixelSpacingCalibrationType = 0x280a02;
    int PixelSpacingCalibrationDescription = 0x280a04;
    int PixelIntensityRelationship = 0x281040;
    int PixelIntensityRelationshipSign = 0x281041;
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
     * This value is given as a sum rather than a literal. It evaluates to 0x28135a, which is
     * (0028,135A), eight above PartialViewCodeSequence. Since it is still a constant expression,
     * it is inlined into users like the other entries.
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
     * The elements jump from 0x1408 to 0x140b. Tags 0x281409 and 0x28140a have no name here, so
     * lookups by those numbers find no constant in this interface.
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
     * 0x287fe0 is (0028,7FE0). It is the largest element in group 0x0028 before the 0x9xxx range
     * that follows.
     */
    int PixelDataProviderURL = 0x287fe0;
    int DataPointRows = 0x289001;
    int DataPointColumns = 0x289002;
    int SignalDomainColumns = 0x289003;
    /**
     * This deprecated tag is (0028,9099). It sits among the 0x9xxx elements because its number
     * falls there, not because it is current.
     */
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
     * Group 0x0032 starts here. Its first entries are all deprecated until
     * RequestingPhysicianIdentificationSequence at 0x321031. New code that needs study scheduling
     * data should not assume these tags are present.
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
     * Current and deprecated tags are mixed within group 0x0032. Check each name's annotation
     * rather than treating the group as one or the other.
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
     * Group 0x0038 starts here. For example, 0x380004 is (0038,0004).
     */
    int ReferencedPatientAliasSequence = 0x380004;
    int VisitStatusID = 0x380008;
    int AdmissionID = 0x380010;
    /**
     * A deprecated tag and its current replacement can sit side by side. Here 0x380011 is
     * deprecated and 0x380014 is not, and the same pattern repeats at 0x380061 and 0x380064.
     */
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
     * This is the highest number in the interface: 0x400260, which is (0040,0260). Tags above it
     * need new entries appended below this line to keep the ascending order.
     */
    int PerformedProtocolCodeSequence = 0x400260;
}
